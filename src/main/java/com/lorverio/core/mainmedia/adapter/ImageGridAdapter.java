/*
 * Binds each cell of the picture picker grid. A null item gets a centred camera icon with the
 * check hidden; any other item loads its file through the loader from ImageLoaderFactory, cropped
 * to the cell, with the default picture while loading and on error. The check mark follows the
 * list handed in by setSelectList, which this adapter reads but never changes.
 */
package com.lorverio.core.mainmedia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.imageloader.ImageLoaderWrapper;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

/**
 * The picture picker grid. A null item is the camera tile; a picture in the select list carries a
 * check mark.
 */
public class ImageGridAdapter extends BaseRecyclerAdapter<ImageInfo> {
    private final ImageLoaderWrapper.DisplayOption mOption = new ImageLoaderWrapper.DisplayOption();
    private List<ImageInfo> mSelectList;

    public ImageGridAdapter(Context context, int layoutResId, List<ImageInfo> data) {
        super(context, layoutResId, data);
        mOption.loadingResId = R.mipmap.icon_default_tupian;
        mOption.loadErrorResId = R.mipmap.icon_default_tupian;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ImageInfo item) {
        ImageView image = helper.getImageView(R.id.item_image_grid_img);
        ImageView check = helper.getImageView(R.id.item_image_grid_check);
        // Cells are recycled, so both branches set the scale type and check visibility again;
        // otherwise a camera tile could keep a picture's crop or check mark.
        if (item == null) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            check.setVisibility(View.GONE);
            return;
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderFactory.getLoader().displayImage(image, item.getImageFile(), mOption);
        // ImageInfo does not override equals, so only the very same object counts as selected, not
        // another ImageInfo for the same file.
        boolean selected = mSelectList != null && mSelectList.contains(item);
        check.setVisibility(selected ? View.VISIBLE : View.GONE);
        check.setImageResource(R.mipmap.icon_checked_round);
    }

    /**
     * The selected pictures, or null before anything was selected.
     */
    public List<ImageInfo> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(List<ImageInfo> selectList) {
        mSelectList = selectList;
    }
}
