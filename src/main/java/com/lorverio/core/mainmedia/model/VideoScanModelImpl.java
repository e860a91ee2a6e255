/*
 * Scans device videos through a CursorLoader on the MediaStore video table, ordered by title. For
 * each row it reads the path, MIME type, display name and title, then runs one extra thumbnail
 * query by video id. It wraps the list in a VideoScanResult and posts it through a Handler, which
 * stores it and passes the list to the listener.
 */
package com.lorverio.core.mainmedia.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.lorverio.core.mainmedia.entity.VideoInfo;
import com.lorverio.core.mainmedia.entity.model.VideoScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描本机视频
 */
public class VideoScanModelImpl implements VideoScanModel {
    private static final String TAG = ImageScanModelImpl.class.getSimpleName();

    /**
     * Set only when startScanImage receives a non-null listener.
     */
    private OnScanVideoFinish mOnScanVideoFinish;

    /**
     * Replaced on each delivered result.
     */
    private VideoScanResult mResult;

    /**
     * Separates this loader from the image loader's 1000 when both share one LoaderManager.
     */
    private static final int VIDEO_LOADER_ID = 2000;

    /**
     * 配置需要检索的字段
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE
    };

    /**
     * Holds the thumbnail file path and the id of the video it belongs to, so thumbnails can be
     * matched by video_id.
     */
    private static final String[] THUMB_PROJECTION = {
            MediaStore.Video.Thumbnails.DATA,//缩略图
            MediaStore.Video.Thumbnails.VIDEO_ID
    };
    /**
     * 接收扫描结果，保存后把视频列表交给监听
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mResult = (VideoScanResult)msg.obj;
            // The posted result is never null, so a list is passed on even when no videos were
            // found (it is then empty).
            if (mOnScanVideoFinish != null) mOnScanVideoFinish.onFinish(mResult.getVideoInfoList());
        }
    };

    @Override
    public void startScanImage(final Context context, LoaderManager loaderManager, OnScanVideoFinish mOnScanVideoFinish) {

        // With a null listener the scan is skipped and only an error is logged.
        if (mOnScanVideoFinish == null){
            Log.e(TAG , "NO IMAGE SCAN FINISH LISTENER ERROR");
        } else {
            //初始化Loader，用来扫描本机视频
            this.mOnScanVideoFinish = mOnScanVideoFinish;
            loaderManager.initLoader(VIDEO_LOADER_ID , null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    // Titles set the row order, so the listener receives videos in title order.
                    return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, MediaStore.Video.Media.TITLE);
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    VideoScanResult result = new VideoScanResult();
                    // Starts empty, so that a scan with no rows still delivers an empty list.
                    List<VideoInfo> videoList = new ArrayList<VideoInfo>();
                    //有视频时才读取
                    if(data.getCount() != 0){

                        // Resets the position so that iteration covers every row, even on a cursor
                        // that was already moved.
                        data.moveToPosition(-1);
                        while(data.moveToNext()){
                            //获取视频的路径
                            String path = data.getString(data.getColumnIndex(MediaStore.Video.Media.DATA));
                            String type = data.getString(data.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                            String displayName = data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            String title = data.getString(data.getColumnIndex(MediaStore.Images.Media.TITLE));
                            // The numeric id is turned into a string because it is passed as the
                            // selection argument for video_id.
                            String id = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))+"";
                            //缩略图
                            Cursor thumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB_PROJECTION, "video_id=?", new String[]{id}, null);
                            String thumbPath = "";
                            // Only the first matching thumbnail row is used; with none, the path
                            // stays an empty string.
                            if (thumb.moveToFirst()){
                                thumbPath = thumb.getString(thumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            }
                            // Each thumbnail cursor is closed within its loop pass, so no cursor
                            // is left open for the next row.
                            thumb.close();
                            videoList.add(new VideoInfo(path , thumbPath , type , title , displayName));
                        }
                    }
                    // The result is set whether or not any rows existed.
                    result.setVideoInfoList(videoList);

                    Message msg = mHander.obtainMessage();
                    msg.obj = result;
                    mHander.sendMessage(msg);
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {

                }
            });
        }
    }
}
