/*
 * Backs a grid of at most DISP_MAX_ITEMS square thumbnails for one feed, with videos first and
 * then pictures, all taken from the lists given to the constructor. getCount caps the number of
 * cells. getView maps a grid position to a video when it is below the video count, and otherwise
 * to the picture at position minus that count, loading the thumbnail through Picasso. When there
 * are more items than cells, the last visible cell is labelled with the full total. In preview
 * mode a video tap opens VideoPlayActivity, and a picture tap calls goToPreviewPics, which hands
 * every picture URL to ImagePagerActivity.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.mvp.observer.AnimateFirstDisplayListener;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridViewFeedAdapter extends BaseAdapter {
    public static final int MODE_PREVIEW = 0;
    /**
     * Upper bound on visible cells, so getCount returns the smaller of realSize and this value. A
     * change made through setDispMaxItems shows only after the grid is refreshed.
     */
    private int DISP_MAX_ITEMS = 9;
    private int mode = MODE_PREVIEW;

    private Context mContext;
    /**
     * Sum of the video and picture counts taken at construction. It drives both the cell count and
     * the total label, and it is not recomputed if the lists change later.
     */
    private int realSize;
    List<Picture> pictures = new ArrayList<Picture>();
    List<Video> videos = new ArrayList<Video>();

    /**
     * Both lists must be non-null because their sizes are read here. A null feed is rejected with
     * IllegalArgumentException, although the feed is not stored.
     */
    public GridViewFeedAdapter(Context context, Feed feed, List<Video> videos, List<Picture> pictures) {
        if (feed == null) throw new IllegalArgumentException();
        mContext = context;
        realSize = videos.size() + pictures.size();
        this.pictures = pictures;
        this.videos = videos;
    }


    @Override
    public int getCount() {

        // Example: 12 items with the default limit of 9 give 9 cells, and 5 items give 5.
        return (realSize <= DISP_MAX_ITEMS) ? realSize : DISP_MAX_ITEMS;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new cell is inflated once and its child views are cached in the tag. Rebinding a
        // recycled cell reads them back instead of searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_file, null);
            viewHolder = new ViewHolder();
            viewHolder.imv = (SquareImageView) convertView.findViewById(R.id.item_feed_grid_img);
            viewHolder.videoTag = (ImageView) convertView.findViewById(R.id.item_feed_grid_video_icon);
            viewHolder.totalSize = (TextView) convertView.findViewById(R.id.item_feed_grid_more_pics_tv);
            viewHolder.checkImv = (ImageView) convertView.findViewById(R.id.item_feed_grid_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled cell may still show the video badge from an
        // earlier position. The video branch turns it back on.
        viewHolder.videoTag.setVisibility(View.INVISIBLE);
        int vsize = (videos == null) ? 0 : videos.size();
        int psize = (pictures == null) ? 0 : pictures.size();
        final AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener(false);
        //显示读出图片文本
        if (position == DISP_MAX_ITEMS - 1 && realSize - 1 > position) {
            // Only the last visible cell qualifies, and only while items remain beyond it. With
            // the limit of 9, position 8 gets the label when realSize - 1 > 8, which means 10 or
            // more items; with exactly 9 items no label is drawn.
            viewHolder.totalSize.setVisibility(View.VISIBLE);
            String n = "共" + realSize + "张";
            viewHolder.totalSize.setText(n);
            viewHolder.imv.setColorFilter(Color.parseColor("#7678736c"));
        } else {
            // Clearing both the text and the colour filter undoes the overlay on a recycled cell
            // that last held the labelled position.
            viewHolder.totalSize.setText("");
            viewHolder.imv.clearColorFilter();
        }
        //显示视频
        if (position < vsize) {
            final Video video = videos.get(0);
            // Positions below the video count are video cells: the badge is shown and the check
            // mark follows the video's checked flag.
            viewHolder.videoTag.setVisibility(View.VISIBLE);
            viewHolder.checkImv.setVisibility((video.isChecked()) ? View.VISIBLE : View.GONE);

            // The stored thumbnail path is resolved to a full URL at the feed picture size.
            // Picasso tags the request with the context and shows the default image until loading
            // finishes.
            String imgUrl = Upyun.getPicRealUri(video.getThumbUrl(), Upyun.PicSizeType.FEEDPIC);
            Picasso.with(mContext).load(imgUrl).tag(mContext).placeholder(R.mipmap.icon_default_tupian).into(viewHolder.imv);

            //点击查看视频
            viewHolder.imv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == MODE_PREVIEW) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not
                        // an Activity.
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        String url = Upyun.getVideoRealPath(video.getVideoUrl());
                        intent.putExtra("video", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        video.setChecked(!video.isChecked());
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            //显示图片
            if (psize != 0) {
                // Pictures follow the videos, so the picture index is the grid position minus the
                // video count. With 1 video, position 3 maps to pictures[2].
                final int picIndex = position - vsize;
                final Picture pic = pictures.get(picIndex);
                viewHolder.checkImv.setVisibility((pic.isChecked()) ? View.VISIBLE : View.GONE);
                String imgUrl = Upyun.getPicRealUri(pic.getPicUrl(), Upyun.PicSizeType.FEEDPIC);
                Picasso.with(mContext).load(imgUrl).tag(mContext).placeholder(R.mipmap.icon_default_tupian).into(viewHolder.imv);
                viewHolder.imv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == MODE_PREVIEW) {
                            // Passes the picture index rather than the grid position, so the pager
                            // opens on the tapped picture.
                            goToPreviewPics(picIndex);
                        }
                    }
                });
            }
        }


        return convertView;
    }

    /**
     * 跳转到相册的时候有多少传多少，
     *
     * @param position
     */
    protected void goToPreviewPics(int position) {
        // Sends the URLs of every picture at default size, not only those visible in the grid, so
        // the pager can go past the ninth. The extras also carry the start index and a mode of 2.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        //传输图片设置图片大小
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            list.add(Upyun.getPicRealUri(pictures.get(i).getPicUrl(), Upyun.PicSizeType.DEFALT));
        }
        intent.putExtra("image", list);
        intent.putExtra("index", position);
        intent.putExtra("mode", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public int getDispMaxItems() {
        return DISP_MAX_ITEMS;
    }

    public void setDispMaxItems(int DISP_MAX_ITEMS) {
        // Does not notify the adapter, so the caller must refresh the grid for the new limit to
        // take effect.
        this.DISP_MAX_ITEMS = DISP_MAX_ITEMS;
    }

    public int getRealSize() {
        return realSize;
    }

    public void setRealSize(int realSize) {
        // Changes only the total used by getCount and the label. getView indexes the lists by
        // position, so this value is expected not to exceed their combined size.
        this.realSize = realSize;
    }

    /**
     * Holds the child views of one inflated cell, so a rebind does not have to look them up again.
     */
    private class ViewHolder {
        SquareImageView imv;
        ImageView videoTag;
        TextView totalSize;
        ImageView checkImv;
        ImageView rightMoreTag;
    }
}
