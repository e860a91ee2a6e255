/*
 * Defines the local image scanning contract. Callers start a scan with a finish listener, and only
 * after onFinish fires do the album list and the per-album lookups return data. A selection list
 * can be toggled at any time, independently of the scan.
 */
package com.lorverio.core.mainmedia.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.core.mainmedia.entity.view.ImageGridViewData;

import java.util.List;

/**
 * 扫描本机图片及相关操作
 */
public interface ImageScanModel {

    /**
     * 加载完成监听
     */
    public static interface OnScanImageFinish{
        /**
         * Takes no arguments, so the scan result is read back through the model's getters once
         * this has been called.
         */
        void onFinish();
    }

    /**
     * 开始获取CursorLoader
     */
    public void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish listener);

    /**
     * 根据名字获取数据
     */
    public ImageGridViewData getImageListByFolderName(String folderName);

    /**
     * 改变选中图片的集合，已选中则移除，未选中则添加
     */
    public List<ImageInfo> changeChooseInfo(ImageInfo imageInfo);

    /**
     * 获取当前相册数据
     */
    public List<AlbumFolderInfo> getAlbumFolderList();
}
