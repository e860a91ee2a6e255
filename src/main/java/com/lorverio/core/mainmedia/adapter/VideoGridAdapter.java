/*
 * Binds each cell of the video picker grid. A null item clears the picture, shows a camera icon
 * and hides the text. Any other item shows its thumbnail file through the loader from
 * ImageLoaderFactory, or the default picture when it has no thumbnail path, and puts its title in
 * the duration view.
 */
package com.lorverio.core.mainmedia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.entity.VideoInfo;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.imageloader.ImageLoaderWrapper;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.io.File;
import java.util.List;

/**
 * The video picker grid: each video's thumbnail with a play mark and its title. A null item is
 * the tile that opens the recorder.
 */
public class VideoGridAdapter extends BaseRecyclerAdapter<VideoInfo> {
    private final ImageLoaderWrapper.DisplayOption mOption = new ImageLoaderWrapper.DisplayOption();

    public VideoGridAdapter(Context context, int layoutResId, List<VideoInfo> data) {
        super(context, layoutResId, data);
        mOption.loadingResId = R.mipmap.icon_default_tupian;
        mOption.loadErrorResId = R.mipmap.icon_default_tupian;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, VideoInfo item) {
        ImageView image = helper.getImageView(R.id.item_video_grid_img);
        ImageView icon = helper.getImageView(R.id.item_video_grid_icon);
        TextView text = helper.getTextView(R.id.item_video_grid_duration);
        // Each branch sets all three views because cells are recycled; the text is made visible
        // again below after a camera tile hid it.
        if (item == null) {
            image.setImageDrawable(null);
            icon.setImageResource(android.R.drawable.ic_menu_camera);
            text.setVisibility(View.GONE);
            return;
        }
        // isEmpty is true for both null and "", so neither reaches new File.
        if (TextUtils.isEmpty(item.getThumbPath())) {
            image.setImageResource(R.mipmap.icon_default_tupian);
        } else {
            ImageLoaderFactory.getLoader().displayImage(image, new File(item.getThumbPath()), mOption);
        }
        icon.setImageResource(R.mipmap.icon_video);
        text.setVisibility(View.VISIBLE);
        text.setText(item.getTitle());
    }
}
