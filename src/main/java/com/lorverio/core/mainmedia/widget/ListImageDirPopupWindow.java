/*
 * Shows album folders in a popup as a vertical RecyclerView list and reports the tapped folder.
 * initViews builds the adapter over the inherited data list, binding each row's name, count and
 * cover image. initEvents then attaches the click handler to that adapter, so it needs initViews
 * to have run first. A tap looks up the folder at the clicked position in the same list and passes
 * it to the OnImageDirSelected listener.
 */
package com.lorverio.core.mainmedia.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.imageloader.ImageLoaderWrapper;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.decoration.RecyclerDecoration;

import java.util.List;

public class ListImageDirPopupWindow extends BasePopupWindowForListView<AlbumFolderInfo> {

    private RecyclerView mListDir;

    private BaseRecyclerAdapter mAdapter;

    private OnImageDirSelected mImageDirSelected;

    private ImageLoaderWrapper.DisplayOption mOption = new ImageLoaderWrapper.DisplayOption();

    public ListImageDirPopupWindow(int width, int height, List<AlbumFolderInfo> datas, View convertView) {
        super(convertView, width, height, true, datas);

        // The same placeholder image is shown while a cover loads and when loading fails.
        mOption.loadingResId = R.mipmap.icon_default_tupian;
        mOption.loadErrorResId = R.mipmap.icon_default_tupian;
    }


    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void initViews() {
        mListDir = (RecyclerView) findViewById(R.id.recyclerView_dir);
        mListDir.setLayoutManager(new LinearLayoutManager(context));
        mListDir.addItemDecoration(new RecyclerDecoration(context, 0));
        mAdapter = new BaseRecyclerAdapter<AlbumFolderInfo>(context, R.layout.pop_album_item, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, AlbumFolderInfo albumFolderInfo) {
                helper.setText(R.id.id_dir_item_name, albumFolderInfo.getFolderName());
                // The count is shown followed by a unit suffix, so a count of 42 gives "42张".
                helper.setText(R.id.id_dir_item_count, albumFolderInfo.getCount() + "张");
                ImageView mImageView = helper.getView(R.id.id_dir_item_image);
                ImageLoaderFactory.getLoader().displayImage(mImageView, albumFolderInfo.getFrontCover(), mOption);
            }
        };
        mListDir.setAdapter(mAdapter);
    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    @Override
    public void initEvents() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDatas, the same list the adapter renders; the listener
                // must be set through setOnImageDirSelected before any tap, because it is called
                // without a null check.
                mImageDirSelected.selected(mDatas.get(position));
            }
        });
    }

    @Override
    public void init() {

    }

    public interface OnImageDirSelected {
        void selected(AlbumFolderInfo folderInfo);
    }


}
