/*
 * Shows a growth record's videos and pictures as a grid of square thumbnails, videos first and
 * then pictures, capped at DISP_MAX_ITEMS cells. getView maps each position into the video list
 * or, past it, the picture list, loads the thumbnail with Picasso and sets a click handler. In
 * preview mode a video opens VideoPlayActivity and a picture goes through goToPreviewPics; in
 * check mode a video tap toggles its checked flag. When items exceed the cap, the last cell is
 * tinted and labeled with the total, and the first tap on cell 8 widens the grid instead of
 * opening the pager.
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
import com.lorverio.core.mvp.model.GrowUpEntity;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.mvp.observer.AnimateFirstDisplayListener;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    public static final int MODE_PREVIEW = 0;
    public static final int MODE_CHECK = 1;
    /**
     * Cell cap, starting at 9; goToPreviewPics raises it to realSize, and setDispMaxItems can
     * change it.
     */
    private int DISP_MAX_ITEMS = 9;
    /**
     * Defaults to MODE_PREVIEW; in MODE_CHECK, video taps toggle selection and picture taps do
     * nothing.
     */
    private int mode = MODE_PREVIEW;
    private Context mContext;
    private GrowUpEntity mFeed;
    /**
     * Total of videos plus pictures counted at construction; it changes only through setRealSize.
     */
    private int realSize;
    private long student_id;

    List<Picture> pictures = new ArrayList<>();
    List<Video> videos = new ArrayList<>();

    /**
     * feed must be non-null or IllegalArgumentException is thrown; videos and pictures must also
     * be non-null, since their sizes are read here.
     */
    public GridViewAdapter(Context context, GrowUpEntity feed, List<Video> videos, List<Picture> pictures, long student_id) {
        if (feed == null) {
            throw new IllegalArgumentException();
        }
        this.mContext = context;
        this.mFeed = feed;
        this.realSize = videos.size() + pictures.size();
        this.pictures = pictures;
        this.videos = videos;
        this.student_id = student_id;
    }

    @Override
    public int getCount() {
        // min(realSize, DISP_MAX_ITEMS); 14 items with the default cap give 9 cells.
        return realSize <= DISP_MAX_ITEMS ? realSize : DISP_MAX_ITEMS;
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

        final ViewHolder viewHolder;

        // A fresh cell inflates item_grow_up_file and caches its views in a ViewHolder stored as
        // its tag.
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

        // Reset on every bind, so a recycled video cell doesn't keep the badge when it shows a
        // picture.
        viewHolder.videoTag.setVisibility(View.INVISIBLE);

        int videoSize = videos == null ? 0 : videos.size();
        int picSize = pictures == null ? 0 : pictures.size();

        final AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener(false);

        //多图，显示条数目
        if (position == DISP_MAX_ITEMS - 1 && realSize - 1 > position) {
            viewHolder.totalSize.setVisibility(View.VISIBLE);
            String showTotal = "共" + realSize + "张";
            viewHolder.totalSize.setText(showTotal);
            viewHolder.imv.setColorFilter(Color.parseColor("#7678736c"));
        } else {
            viewHolder.totalSize.setText("");
            viewHolder.imv.clearColorFilter();
        }

        // Positions below videoSize are videos; later positions index pictures at position -
        // videoSize, so 2 videos and position 3 give picture 1.
        if (position < videoSize) {//视频
            final Video video = videos.get(position);
            viewHolder.videoTag.setVisibility(View.VISIBLE);
            viewHolder.checkImv.setVisibility(video.isChecked() ? View.VISIBLE : View.GONE);
            String uri = Upyun.getPicRealUri(video.getThumbUrl(), Upyun.PicSizeType.FEEDPIC);
            Picasso.with(mContext).load(uri).tag(mContext).placeholder(R.mipmap.icon_default_tupian).into(viewHolder.imv);
            viewHolder.imv.setOnClickListener(v -> {
                if (mode == MODE_PREVIEW) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("video", Upyun.getVideoRealPath(video.getVideoUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    // Flips the flag and redraws the grid so the checkbox view follows it.
                    video.setChecked(!video.isChecked());
                    notifyDataSetChanged();
                }
            });
        } else if (picSize != 0) {//图片
            int picPos = position - videoSize;
            final Picture picture = pictures.get(picPos);
            viewHolder.checkImv.setVisibility(picture.isChecked() ? View.VISIBLE : View.GONE);
            String uri = Upyun.getPicRealUri(picture.getPicUrl(), Upyun.PicSizeType.FEEDPIC);
            Picasso.with(mContext).load(uri).tag(mContext).placeholder(R.mipmap.icon_default_tupian).into(viewHolder.imv);
            viewHolder.imv.setOnClickListener(v -> {
                if (mode == MODE_PREVIEW) {
                    // picPos becomes the pager's start index; position is the grid cell, used for
                    // the one-time widening check.
                    goToPreviewPics(picPos, position);
                }
            });
        }

        return convertView;
    }

    private class ViewHolder {
        SquareImageView imv;
        ImageView checkImv;
        ImageView videoTag;
        ImageView rightMoreTag;
        TextView totalSize;
    }

    int type = 0;


    /**
     * Builds full-size URLs for every picture, then either widens the grid or opens
     * BabyImagePagerActivity with the URLs, the Picture list, KEY_TYPE 2, the start index, feed id
     * and student id. The pictures list is cast to Serializable, so the object passed in must
     * implement it.
     */
    protected void goToPreviewPics(final int dragPosition, int position) {
        Intent intent = new Intent(mContext, BabyImagePagerActivity.class);
        final ArrayList<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < pictures.size(); i++) {
            imageUrls.add(Upyun.getPicRealUri(pictures.get(i).getPicUrl(), Upyun.PicSizeType.DEFALT));
        }

        // The first tap on cell 8 raises the cap to the item count and redraws the grid instead
        // of opening the pager. type makes this happen once; later taps open the pager at
        // dragPosition.
        if (position == 8 && type == 0) {
            DISP_MAX_ITEMS = realSize;
            type++;
            notifyDataSetChanged();
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", imageUrls);
            bundle.putSerializable("image", (Serializable) pictures);
            bundle.putInt(Constant.KEY_TYPE, 2);
            bundle.putInt("index", dragPosition);
            bundle.putString("feed_id", mFeed.getFeed_id());
            bundle.putLong("student_id", student_id);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    public int getDispMaxItems() {
        return DISP_MAX_ITEMS;
    }

    /**
     * Doesn't call notifyDataSetChanged; the caller must refresh the grid for the new cap to show.
     */
    public void setDispMaxItems(int maxItems) {
        this.DISP_MAX_ITEMS = maxItems;
    }

    public int getRealSize() {
        return realSize;
    }

    /**
     * Overrides the count used by getCount and the overflow label; the lists themselves are not
     * changed.
     */
    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }
}
