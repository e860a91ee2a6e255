/*
 * Shows a grid of device images found by ImageScanPresenterImpl, lets the user pick several of
 * them up to a limit, and returns the chosen file paths to the caller. onCreate reads the limit
 * from the extras, wires up the views and starts the scan. The presenter then calls back into
 * refreshImageGrid, setAlbumFolderListData, refreshChoose and the progress methods. Index 0 of
 * mList always holds null and acts as a camera tile; a photo taken there is returned on its own
 * straight away. The Done menu item returns every selected path under "image", and the preview
 * text opens ImagePagerActivity with the same selection.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.adapter.ImageGridAdapter;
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

/**
 * SystemImageActivity
 * 基本图库浏览及选择
 */

public class SystemImageActivity extends BaseMediaActivity implements Toolbar.OnMenuItemClickListener, ImageGridView {
    /**
     * Created in onCreate with this activity as its view; every change to the grid or the
     * selection arrives through the callbacks this presenter invokes.
     */
    private ImageScanPresenterImpl mPresenter;
    // 列表
    private RecyclerView mRecyclerView;
    /**
     * Holds mList by reference, so refreshImageGrid changes mList in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private ImageGridAdapter mAdapter;
    // 列表数据
    private List<ImageInfo> mList;
    // 底部文件夹TextView
    private TextView mFolderTv;
    // 底部预览Tv
    private TextView mPreviewTv;
    // 底部数量TextView
    private TextView mCountTv;
    // ToolBar
    private Toolbar mToolbar;
    // Menu
    private MenuItem mMenuItem;
    // 进度条
    private ProgressBar mProgress;

    // 文件夹弹出LIst
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    // 列表显示列数
    private int column = 4;
    // 界面类型
    private int type;
    // 选择图片数量
    private int max = 45;
    // 选择数量
    private int selectCount;
    // 总数
    private int totalCount;
    // 当相机数据用户未在系统中保存的话，需要手动获取
    private File mCarmeraFile = null;

    /**
     * onActivityResult compares the request code with this value so it only treats the camera
     * result as a captured photo.
     */
    private static final int request_camera = 1000;

    /**
     * 列表选择Item
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Position 0 maps to the null that refreshImageGrid puts at the head of mList, so that
            // tile launches the camera instead of toggling a selection.
            if (position == 0) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File cameraFile = FileUtils.getImageTakeFile(SystemImageActivity.this);
                // The target file is kept in mCarmeraFile so onActivityResult knows where the
                // photo was written; with EXTRA_OUTPUT the camera writes to that URI rather than
                // returning the image.
                mCarmeraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCarmeraFile));
                startActivityForResult(cameraIntent, request_camera);
            } else {
                // Toggling goes through the presenter, which reports back through refreshChoose,
                // where selectCount is updated. Once selectCount reaches max, tapping an unselected
                // image shows the limit toast instead. A max of -1 means no limit.
                ImageInfo info = mList.get(position);
                // The contains check lets an image that is already selected be deselected even at
                // the limit; with max 9 and 9 chosen, a chosen image still toggles, but a new one
                // shows the toast.
                List<ImageInfo> chosen = mAdapter.getSelectList();
                if (max == -1 || selectCount < max || (chosen != null && chosen.contains(info))) {
                    mPresenter.changeChooseState(info);
                } else {
                    // The max_noti text is formatted with the current limit.
                    Toast.makeText(getBaseContext(), String.format(getString(R.string.max_noti), max), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
    /**
     * 底部View选择文件夹点击事件
     */
    private View.OnClickListener mFolderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup exists only after the presenter has called setAlbumFolderListData; until
            // then, taps on the folder text do nothing.
            if (mListImageDirPopupWindow == null) {
                return;
            }
            mListImageDirPopupWindow.showAsDropDown(v, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window to 70% opacity while the list is open; the dismiss listener
            // set in initPopupWindow restores it to 1.0.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
    };

    /**
     * 底部预览点击事件
     */
    private View.OnClickListener mPreviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<ImageInfo> chooseList = mAdapter.getSelectList();
            // With nothing selected there is nothing to preview, so no activity is started.
            if (chooseList == null || chooseList.size() == 0) {
                return;
            }
            ArrayList<String> chooseImagePathList = new ArrayList<>();

            for (int i = 0; i < chooseList.size(); i++) {
                chooseImagePathList.add(chooseList.get(i).getImageFile().getAbsolutePath());
            }
            Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("image", chooseImagePathList);
            // Hands ImagePagerActivity the value 1 under "type" along with the absolute paths of
            // the selected images.
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
    /**
     * 文件夹弹出列表点击事件
     */
    private ListImageDirPopupWindow.OnImageDirSelected mSelected = new ListImageDirPopupWindow.OnImageDirSelected() {
        @Override
        public void selected(final AlbumFolderInfo directory) {
            // The presenter loads the chosen folder and reports the new images through
            // refreshImageGrid. The popup is then closed, which triggers the alpha restore.
            mPresenter.changeAlbum(directory.getFolderName());
            if (mListImageDirPopupWindow.isShowing()) {
                mListImageDirPopupWindow.dismiss();
            }
        }
    };

    /**
     * activity onCreate
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_image);
        // Must run before any selection, because max is only read from the extras here.
        getIntentData();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mPreviewTv = (TextView) findViewById(R.id.preview_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mFolderTv = (TextView) findViewById(R.id.folder_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_image);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        initToolBar(mToolbar, getString(R.string.image));
        mToolbar.setOnMenuItemClickListener(this);

        mFolderTv.setOnClickListener(mFolderClickListener);
        mPreviewTv.setOnClickListener(mPreviewClickListener);

        mPresenter = new ImageScanPresenterImpl(this);
        // refreshImageGrid writes into mList and mAdapter, which are both created further down in
        // this method.
        mPresenter.startScanImage(getBaseContext(), getSupportLoaderManager());

        mList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), column);
        mRecyclerView.setLayoutManager(layoutManager);

        // The spacing decoration is given the same column count as the GridLayoutManager so that
        // gaps line up with the 4-column grid.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.small_padding), column);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new ImageGridAdapter(getBaseContext(), R.layout.item_image_grid, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 获取Intent传递的数据
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, max keeps its default of 45. With extras, Bundle.getInt returns 0 for a
        // missing "max" key. A value of -1 removes the limit.
        if (bundle != null) {
            max = bundle.getInt("max");
            type = bundle.getInt("choose");
        }
    }

    /**
     * 图片数据通知
     *
     * @param imageAlbumModel ImageGridViewData
     */
    @Override
    public void refreshImageGrid(ImageGridViewData imageAlbumModel) {

        // Only the first call, made when the list is still empty, records totalCount and shows
        // "0/total", for example "0/120". Later calls, such as after a folder change, only clear
        // the list, so totalCount keeps the size of the first scan.
        if (mList.size() > 0) {
            mList.clear();
        } else {
            totalCount = imageAlbumModel.getImageInfoList().size();
            mCountTv.setText("0/" + totalCount);
        }

        mList.addAll(imageAlbumModel.getImageInfoList());
        // The null at index 0 shifts every image by one, so adapter position n reads mList.get(n)
        // with no offset arithmetic.
        mList.add(0, null);
        mAdapter.notifyDataSetChanged();
        mFolderTv.setText(imageAlbumModel.getAlbumFolderInfo().getFolderName());

    }

    /**
     * 底部选择数量控制
     *
     * @param selectList List<ImageInfo>
     */
    @Override
    public void refreshChoose(List<ImageInfo> selectList) {
        // selectCount gates the click handler's limit check; with 3 chosen out of 120 the footer
        // reads "3/120" and the menu title ends with "(3/45)" under the default limit.
        selectCount = selectList.size();
        mCountTv.setText(selectCount + "/" + totalCount);
        if (max != -1) {
            mMenuItem.setTitle(getString(R.string.done) + "(" + selectCount + "/" + max + ")");
        }
        // The adapter keeps this list so it can mark selected cells; Done, preview and the click
        // handler all read the selection back from it.
        mAdapter.setSelectList(selectList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 相册文件夹选择列表
     *
     * @param AlbumList List<AlbumFolderInfo>
     */
    @Override
    public void setAlbumFolderListData(List<AlbumFolderInfo> AlbumList) {
        // Each folder list sent by the presenter replaces the popup with a new one built from that
        // list.
        initPopupWindow(AlbumList);
    }

    @Override
    public void showProgressView() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressView() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * 实列化popWindow
     *
     * @param list List<AlbumFolderInfo>
     */
    private void initPopupWindow(List<AlbumFolderInfo> list) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation") int height = wm.getDefaultDisplay().getHeight();
        // The popup spans the full width and 70% of the display height; on a 1920-pixel-high
        // display that is 1344 pixels.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.7), list,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_album_list, null));

        mListImageDirPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the 0.7 dimming applied when the popup was shown, whether it
                        // closed by a folder pick or by an outside tap.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
        mListImageDirPopupWindow.setOnImageDirSelected(mSelected);
    }


    /**
     * 创建Menu
     *
     * @param menu Menu
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        // Kept so refreshChoose can rewrite the item's title with the selection count.
        mMenuItem = menu.findItem(R.id.action_sure);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_sure) {
            ArrayList<String> list = new ArrayList<>();
            List<ImageInfo> imageList = mAdapter.getSelectList();
            // Only a null selection list triggers the toast; a non-null but empty list still
            // finishes with an empty "image" list.
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    list.add(imageList.get(i).getImageFile().getAbsolutePath());
                }
                Intent intent = new Intent();
                intent.putExtra("image", list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every item, so every toolbar menu click counts as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera, leave the grid open and
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_camera) {
                String carmeraPath;
                // When the launch-time file is null, the path falls back to the first file in the
                // take-photo directory after MyFileFilter filters it and FileComparator sorts it.
                if (mCarmeraFile != null) {
                    carmeraPath = mCarmeraFile.getAbsolutePath();
                } else {
                    File cameraFile = FileUtils.getImageTakeFile(this);
                    File[] images = cameraFile.listFiles(new MyFileFilter());
                    ArrayList<File> imageList = new ArrayList<>();
                    for (int i = 0; i < images.length; i++) {
                        imageList.add(images[i]);
                    }

                    Collections.sort(imageList, new FileComparator());
                    carmeraPath = imageList.get(0).getAbsolutePath();
                }

                Uri uri = Uri.parse("file://" + carmeraPath);
                // Asks the media scanner to index the new photo so that later media queries can
                // include it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // 选择照片后自动返回
                ArrayList<String> list = new ArrayList<>();
                // A camera capture skips the grid and returns this single path as the whole
                // result.
                list.add(carmeraPath);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
