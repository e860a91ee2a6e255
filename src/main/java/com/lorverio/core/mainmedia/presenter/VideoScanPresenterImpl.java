/*
 * Shows the progress view, then starts the model's scan with the given LoaderManager. When the
 * model calls back, it hides the progress and passes the video list to the view unchanged.
 */
package com.lorverio.core.mainmedia.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lorverio.core.mainmedia.entity.VideoInfo;
import com.lorverio.core.mainmedia.model.VideoScanModel;
import com.lorverio.core.mainmedia.model.VideoScanModelImpl;
import com.lorverio.core.mainmedia.view.VideoGridView;

import java.util.List;

/**
 * Connects the video grid to the scan of the device's videos.
 */
public class VideoScanPresenterImpl {
    private final VideoGridView mView;
    private final VideoScanModel mModel = new VideoScanModelImpl();

    public VideoScanPresenterImpl(VideoGridView view) {
        mView = view;
    }

    public void startScanVideo(Context context, LoaderManager loaderManager) {
        mView.showProgressView();
        mModel.startScanImage(context, loaderManager, new VideoScanModel.OnScanVideoFinish() {
            @Override
            public void onFinish(List<VideoInfo> result) {
                // Progress is hidden before the grid refresh, so it goes away whatever the result
                // holds.
                mView.hideProgressView();
                mView.refreshVideoGrid(result);
            }
        });
    }
}
