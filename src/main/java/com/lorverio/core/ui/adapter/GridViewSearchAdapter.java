/*
 * Shows a feed's videos and pictures as a grid of small square thumbnails, capped at
 * DISP_MAX_ITEMS. Grid positions map to items as in the feed grid: videos first, then pictures at
 * position minus the video count. Video thumbnails load through Picasso, and picture thumbnails
 * through Universal Image Loader with an AnimateFirstDisplayListener. A picture tap goes to
 * goToPreviewPics. On the first tap of the ninth cell it widens the grid to every item instead of
 * opening anything; later taps open BabyImagePagerActivity with the pictures, the feed id and the
 * student id.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.mvp.observer.AnimateFirstDisplayListener;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridViewSearchAdapter extends BaseAdapter {
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_CHECK = 1;
    /**
     * Starts at 9 and is raised to realSize by goToPreviewPics on the first tap of the ninth cell,
     * so the grid can grow after it is built.
     */
    private int DISP_MAX_ITEMS = 9;
    private int mode = MODE_PREVIEW;
    /**
     * Passed unchanged into the image pager extras.
     */
    private long student_id;
    private Context mContext;
    private Feed mFeed;
    private int realSize;
    List<Picture> pictures = new ArrayList<Picture>();
    List<Video> videos = new ArrayList<Video>();
    /**
     * Records whether the grid has already been expanded. The expansion runs only while this is 0,
     * so it happens at most once per adapter.
     */
    int type = 0;

    /**
     * The feed is kept because its id is sent to the pager. Both lists must be non-null since
     * their sizes are read here.
     */
    public GridViewSearchAdapter(Context context, Feed feed, List<Video> videos, List<Picture> pictures, long student_id) {
        if (feed == null) throw new IllegalArgumentException();
        mContext = context;
        mFeed = feed;
        realSize = videos.size() + pictures.size();
        this.pictures = pictures;
        this.videos = videos;
        this.student_id = student_id;
    }


    @Override
    public int getCount() {

        // After the expansion DISP_MAX_ITEMS equals realSize, so every item is counted: 14 items
        // grow from 9 cells to 14.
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
        // A new cell is inflated once with its child views cached in the tag, and recycled cells
        // read them back.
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
        // Cleared on every bind so that a recycled cell does not keep an earlier video badge.
        viewHolder.videoTag.setVisibility(View.INVISIBLE);
        int vsize = (videos == null) ? 0 : videos.size();
        int psize = (pictures == null) ? 0 : pictures.size();
        final AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener(false);
        //显示读出图片文本
        if (position == DISP_MAX_ITEMS - 1 && realSize - 1 > position) {
            // The label appears only while items exist beyond the last visible cell. After the
            // expansion with 14 items, the check falls at position 13 and 14 - 1 > 13 fails, so no
            // label is drawn.
            viewHolder.totalSize.setVisibility(View.VISIBLE);
            String n = "共" + realSize + "张";
            viewHolder.totalSize.setText(n);
            viewHolder.imv.setColorFilter(Color.parseColor("#7678736c"));
        } else {
            // Removes the text and the filter a recycled cell may carry from the labelled
            // position.
            viewHolder.totalSize.setText("");
            viewHolder.imv.clearColorFilter();
        }
        //显示视频
        if (position < vsize) {
            final Video video = videos.get(0);
            // Video cells show the badge and a check mark that follows the video's checked flag.
            viewHolder.videoTag.setVisibility(View.VISIBLE);
            viewHolder.checkImv.setVisibility((video.isChecked()) ? View.VISIBLE : View.GONE);

            // The grid uses the SMALL size, while the pager later receives DEFALT-size URLs.
            String imgUrl = Upyun.getPicRealUri(video.getThumbUrl(), Upyun.PicSizeType.SMALL);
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
                // The picture index is the grid position minus the video count: with 2 videos,
                // position 4 maps to pictures[2].
                final int picIndex = position - vsize;
                final Picture pic = pictures.get(picIndex);
                viewHolder.checkImv.setVisibility((pic.isChecked()) ? View.VISIBLE : View.GONE);
                String imgUrl = Upyun.getPicRealUri(pic.getPicUrl(), Upyun.PicSizeType.SMALL);
                // Turns the listener's force-cancel flag off before the listener is handed to
                // ImageLoader along with the request.
                animateFirstDisplayListener.setForceCancelAnimal(false);
                ImageLoader.getInstance(). displayImage(imgUrl,viewHolder.imv, animateFirstDisplayListener);
                viewHolder.imv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == MODE_PREVIEW) {
                            // Both values are needed: the grid position decides whether this is
                            // the expanding tap, and the picture index picks the pager's start
                            // page.
                            goToPreviewPics(picIndex, position);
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
    protected void goToPreviewPics(int index, int position) {
        // The URL list is built first but is used only when the pager is actually opened.
        Intent intent = new Intent(mContext, BabyImagePagerActivity.class);
        //传输图片设置图片大小
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            list.add(Upyun.getPicRealUri(pictures.get(i).getPicUrl(), Upyun.PicSizeType.DEFALT));
        }
        //点击九个图片时，弹出更多选项。
        if (position == 8 && 0 == type) {
            // Grid position 8 is the ninth cell. On the first tap there, the limit becomes
            // realSize, type moves to 1 and the grid refreshes, and the method returns without
            // opening the pager. Later taps on that cell go on to the pager.
            DISP_MAX_ITEMS = realSize;
            type++;
            notifyDataSetChanged();
            return;
        }
        // The pager receives the URL list and the Picture list itself as a Serializable, which
        // relies on the concrete list type implementing Serializable. It also receives type key 2,
        // the start index, the feed id as text and the student id.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", list);
        bundle.putSerializable("image", (Serializable) pictures);
        bundle.putInt(Constant.KEY_TYPE, 2);
        bundle.putInt("index", index);
        bundle.putString("feed_id", String.valueOf(mFeed.getFeed_id()));
        bundle.putLong("student_id", student_id);
        intent.putExtras(bundle);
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
        // Changes only the stored total. getView indexes the lists by position, so this value is
        // expected not to exceed their combined size.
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
