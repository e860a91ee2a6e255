/*
 * Defines the video scanning contract: start a loader-backed scan, and the listener receives the
 * list of found videos directly.
 */
package com.lorverio.core.mainmedia.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lorverio.core.mainmedia.entity.VideoInfo;

import java.util.List;

/**
 * 扫描功能接口
 */
public interface VideoScanModel {

    /**
     * 加载完成监听
     */
    public static interface OnScanVideoFinish{
        void onFinish(List<VideoInfo> result);
    }

    public void startScanImage(Context context, LoaderManager loaderManager, OnScanVideoFinish mOnScanVideoFinish);
}
