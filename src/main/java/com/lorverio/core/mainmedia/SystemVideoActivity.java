/*
 * Lists device videos found by VideoScanPresenterImpl in a 3-column grid and returns one chosen
 * path under "video". Position 0 is a null tile that opens FFmpegRecorderActivity, and the
 * recorder's "video" result is passed on to the caller. Tapping any other cell returns that file
 * only if it is no larger than max mebibytes; larger files show a toast. The presenter fills the
 * grid through refreshVideoGrid and toggles the progress bar around the scan.
 */
package com.lorverio.core.mainmedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.ffmpeg.FFmpegRecorderActivity;
import com.lorverio.core.mainmedia.adapter.VideoGridAdapter;
import com.lorverio.core.mainmedia.entity.VideoInfo;
import com.lorverio.core.mainmedia.presenter.VideoScanPresenterImpl;
import com.lorverio.core.mainmedia.view.VideoGridView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.decoration.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SystemVideoActivity
 * 基本视频浏览
 */

public class SystemVideoActivity extends BaseMediaActivity implements VideoGridView {

    private int column = 3;         // 列表每排显示数量
    private VideoScanPresenterImpl mPresenter;

    // 列表
    private RecyclerView mRecyclerView;
    private VideoGridAdapter mAdapter;
    // 列表数据
    private List<VideoInfo> mList;

    // Toolbar
    private Toolbar mToolbar;
    // 进度条
    private ProgressBar mProgress;

    /**
     * onActivityResult matches this code so only the recorder's result is forwarded.
     */
    private int request_video = 1000;
    /**
     * The size limit in mebibytes; the click handler compares it with the file length divided by
     * 1024 × 1024.
     */
    private int max = 10;

    /**
     * 列表选择Item
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Item被点击，position为0时打开录像界面
            if (position == 0) {
                // The null placeholder at index 0 opens the recorder, with request_video as the
                // request code.
                openActivityForResault(FFmpegRecorderActivity.class, request_video);
            } else {
                String fileStr = mList.get(position).getFilePath();
                File video = new File(fileStr);
                double vlen = video.length() + 0.0;
                // A 15,728,640-byte file gives 15.0, which is above 10, so the toast shows; a file
                // of exactly 10,485,760 bytes gives 10.0 and is accepted.
                double vsize = vlen / (1024 * 1024);
                if (vsize > max) {
                    Toast.makeText(getBaseContext(), R.string.toast_upload_big, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("video", fileStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_video);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_video);
        mProgress = (ProgressBar) findViewById(R.id.progress);

        initToolBar(mToolbar, getString(R.string.video));

        mPresenter = new VideoScanPresenterImpl(this);
        mPresenter.startScanVideo(getBaseContext(), getSupportLoaderManager());

        mList = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), column);
        mRecyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.small_padding), column);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new VideoGridAdapter(getBaseContext(), R.layout.item_video_grid, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void refreshVideoGrid(List<VideoInfo> videoList) {
        // Each scan result replaces the whole list, and a null is put back at index 0 so the
        // recorder tile stays first.
        mList.clear();
        mList.addAll(videoList);
        mList.add(0, null);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressView() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressView() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed recordings are ignored, which keeps the picker open.
        if (resultCode != RESULT_OK) return;
        if (requestCode == request_video && data != null) {
            Intent intent = new Intent();
            // Passes on the recorder's "video" string unchanged as this activity's own result.
            intent.putExtra("video", data.getExtras().getString("video"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
