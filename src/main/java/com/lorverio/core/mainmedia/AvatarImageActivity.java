/*
 * Lets the user choose an avatar: device images are scanned by the presenter and shown in a
 * four-column grid whose first cell opens the camera, and a drop-down popup switches between
 * albums. A picked or freshly taken image is sent to ClipImageActivity, and the clipped path it
 * returns is passed back to this activity's caller as "image_path" before this activity finishes.
 * Scan results reach the screen through the ImageGridView overrides. mList is shared by reference
 * with the adapter, so every refresh changes it in place and then notifies the adapter.
 */
package com.lorverio.core.mainmedia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.adapter.ImageGridAdapter;
import com.lorverio.core.mainmedia.clip.ClipImageActivity;
import com.lorverio.core.mainmedia.common.FileComparator;
import com.lorverio.core.mainmedia.common.MyFileFilter;
import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.core.mainmedia.entity.view.ImageGridViewData;
import com.lorverio.core.mainmedia.presenter.ImageScanPresenterImpl;
import com.lorverio.core.mainmedia.view.ImageGridView;
import com.lorverio.core.mainmedia.widget.ListImageDirPopupWindow;
import com.lorverio.library.utils.FileUtils;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.decoration.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvatarImageActivity extends BaseMediaActivity implements ImageGridView {
    /**
     * Both request codes are told apart in onActivityResult; a camera result starts a clip
     * request, and only a clip result ends this activity.
     */
    private static final int request_camera = 1000;
    private static final int request_clip = 1002;
    private Toolbar mToolbar;
    /**
     * The same value sets the grid span and the spacing decoration, so the two stay in step when
     * it changes.
     */
    private int column = 4;
    private TextView mFolderTv;
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    private ImageScanPresenterImpl mPresenter;
    private RecyclerView mRecyclerView;
    private ImageGridAdapter mAdapter;
    private List<ImageInfo> mList;
    /**
     * Set just before the camera intent starts; if it is null when the camera result arrives, the
     * newest file in the camera folder is used instead.
     */
    private File mCarmeraFile = null;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_avatar_image);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFolderTv = (TextView) findViewById(R.id.folder_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_image);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        initToolBar(mToolbar, getString(R.string.image));
        mFolderTv.setOnClickListener(mFolderClickListener);

        mPresenter = new ImageScanPresenterImpl(this);
        mPresenter.startScanImage(getBaseContext(), getSupportLoaderManager());

        // This list object is handed to the adapter below, so it must never be replaced, only
        // cleared and refilled.
        mList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), column);
        mRecyclerView.setLayoutManager(manager);
        int space = (int) getResources().getDimension(R.dimen.small_padding);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, column);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mAdapter = new ImageGridAdapter(getBaseContext(), R.layout.item_image_grid, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void refreshImageGrid(ImageGridViewData data) {
        // The folder label is only changed when the new album has images; an empty album keeps the
        // previous name.
        if (mList.size() > 0) mList.clear();
        if (data.getImageInfoList().size() > 0) {
            mList.addAll(data.getImageInfoList());
            mFolderTv.setText(data.getAlbumFolderInfo().getFolderName());
        }
        // A null is always inserted at position 0 as the camera cell, even for an empty album;
        // with 10 images the grid holds 11 items and image k of the album sits at position k+1.
        mList.add(0, null);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshChoose(List<ImageInfo> pathList) {
        // The adapter keeps the selection; notifying redraws the checked state of every cell.
        mAdapter.setSelectList(pathList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAlbumFolderListData(List<AlbumFolderInfo> albumFolderInfoList) {
        // A new popup is built each time a folder list arrives, replacing any earlier instance.
        initPopupWindow(albumFolderInfoList);
    }

    @Override
    public void showProgressView() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressView() {
        mProgress.setVisibility(View.GONE);
    }

    private void initPopupWindow(List<AlbumFolderInfo> albumFolderInfoList) {
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        // The popup takes 70% of the screen height; on a 1920-pixel display that is 1344 pixels.
        int height = wm.getDefaultDisplay().getHeight();
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7),
                albumFolderInfoList, LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.pop_album_list, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //Setting background transparency

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Restores full opacity, undoing the 0.7 dimming applied when the popup was
                // opened.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        mListImageDirPopupWindow.setOnImageDirSelected(mSelected);
    }

    private View.OnClickListener mFolderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            {
                // The popup is only built in setAlbumFolderListData, so this click does nothing
                // until the presenter has delivered the folder list.
                if (mListImageDirPopupWindow == null) return;
                mListImageDirPopupWindow
                        .showAsDropDown(v, 0, 0);
                //Setting background transparency
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window while the album list is open; the popup's dismiss listener
                // sets it back to 1.0.
                lp.alpha = .7f;
                getWindow().setAttributes(lp);
            }
        }
    };

    private ListImageDirPopupWindow.OnImageDirSelected mSelected = new ListImageDirPopupWindow.OnImageDirSelected() {
        @Override
        public void selected(AlbumFolderInfo albumFolderInfo) {
            // The presenter reloads the grid for the chosen folder name; the popup is closed only
            // if it is still showing.
            mPresenter.changeAlbum(albumFolderInfo.getFolderName());
            if (mListImageDirPopupWindow.isShowing()) {
                mListImageDirPopupWindow.dismiss();
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {
            // Position 0 is the null camera cell added in refreshImageGrid.
            if (i == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File sdCardFile = FileUtils.getImageTakeFile(AvatarImageActivity.this);
                // A timestamp name keeps each capture distinct, and the field remembers where the
                // camera was told to write.
                mCarmeraFile = new File(sdCardFile, System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCarmeraFile));
                startActivityForResult(intent, request_camera);
            } else {
                Intent clip = new Intent(getBaseContext(), ClipImageActivity.class);
                // Position i indexes mList directly because the adapter shows that same list, with
                // the camera cell at 0.
                clip.putExtra("image_path", mList.get(i).getImageFile().getAbsolutePath());
                startActivityForResult(clip, request_clip);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the grid open.
        if (resultCode == RESULT_OK) {
            if (requestCode == request_camera) {
                String path = null;
                if (mCarmeraFile != null) {
                    path = mCarmeraFile.getAbsolutePath();
                } else {
                    File cameraFolderFile = FileUtils.getImageTakeFile(this);
                    File[] cameraFiles = cameraFolderFile.listFiles(new MyFileFilter());
                    List<File> cameraFileList = new ArrayList<>();
                    for (int i = 0; i < cameraFiles.length; i++) {
                        cameraFileList.add(cameraFiles[i]);
                    }
                    // The list is ordered by FileComparator and its first entry is taken as the
                    // photo just taken, so which file wins depends on that comparator.
                    Collections.sort(cameraFileList, new FileComparator());
                    path = cameraFileList.get(0).getAbsolutePath();
                }
                // A camera photo goes through the same clipping step as an image picked from the
                // grid.
                Intent clip = new Intent(getBaseContext(), ClipImageActivity.class);
                clip.putExtra("image_path", path);
                startActivityForResult(clip, request_clip);
            } else if (requestCode == request_clip) {
                // The clipped path is forwarded under the same "image_path" key to whoever started
                // this activity.
                if (data.getExtras() != null) {
                    String path = data.getExtras().getString("image_path");
                    Intent result = new Intent();
                    result.putExtra("image_path", path);
                    setResult(RESULT_OK, result);
                    AvatarImageActivity.this.finish();
                }
            }
        }
    }
}
