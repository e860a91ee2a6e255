/*
 * Scans device images through a CursorLoader over the MediaStore, groups each file under its
 * parent directory's name and adds a combined album holding every image. Each album's images are
 * then sorted newest first, which also gives each album its count and cover. The built result is
 * posted through a Handler, stored in mResult, and only then is the listener told.
 * getImageListByFolderName and getAlbumFolderList read mResult, so they return null until a scan
 * has finished or when no images exist. A separate selection list is toggled by changeChooseInfo.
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
import android.text.TextUtils;
import android.util.Log;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.core.mainmedia.entity.model.ImageScanResult;
import com.lorverio.core.mainmedia.entity.view.ImageGridViewData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 获取本机所有图片
 */
public class ImageScanModelImpl implements ImageScanModel {

    private static final String TAG = ImageScanModelImpl.class.getSimpleName();

    /**
     * Set only when startScanImage gets a non-null listener, and read by the handler after each
     * scan result.
     */
    private OnScanImageFinish mOnScanImageFinish;

    /**
     * Null before the first result and when a scan finds no images, and replaced on every later
     * delivery.
     */
    private ImageScanResult mResult;

    /**
     * Name of the combined album; used both as its list entry's name and as its map key, and it is
     * also the fallback when an empty name is requested.
     */
    private String allFile = "全部图片";

    /**
     * Selection kept across calls, independent of mResult, so rescanning does not clear it.
     */
    private List<ImageInfo> mSelectedImage = new LinkedList<>();

    /**
     * Identifies this loader inside the given LoaderManager, so it stays apart from the video
     * loader's 2000.
     */
    private static final int IMAGE_LOADER_ID = 1000;

    /**
     * 配置需要检索的字段
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE
    };

    /**
     * 接收扫描结果，保存后通知监听
     */
    private Handler mHander = new Handler() {

        // A Handler built without a Looper uses the constructing thread's Looper, so the result is
        // stored and the listener called on that thread in a later message turn.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mResult = (ImageScanResult)msg.obj;
            if (mOnScanImageFinish != null)mOnScanImageFinish.onFinish();
        }
    };

    @Override
    public void startScanImage(final Context context ,LoaderManager loaderManager, OnScanImageFinish mOnScanImageFinish) {
        // With a null listener nothing is scanned and only an error is logged.
        if (mOnScanImageFinish == null){
            Log.e(TAG , "NO IMAGE SCAN FINISH LISTENER ERROR");
        } else {
            //初始化Loader，用来扫描本机图片
            this.mOnScanImageFinish = mOnScanImageFinish;
            // If a loader with this ID already exists in the manager, initLoader reuses it rather
            // than creating another.
            loaderManager.initLoader(IMAGE_LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                    // Rows come ordered by bucket display name, which fixes the order in which
                    // albums are first met and so the album order below.
                    return new CursorLoader(context , MediaStore.Images.Media.EXTERNAL_CONTENT_URI , IMAGE_PROJECTION , null ,null , MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                }

                @Override
                public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
                    ImageScanResult result = new ImageScanResult();
                    //没有图片时结果为空
                    if(cursor.getCount() == 0){
                        // An empty cursor posts a null result, which clears mResult, so the
                        // getters return null afterwards.
                        result = null;
                    } else {
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        //只列出文件夹
                        List<AlbumFolderInfo> mFolderList = new ArrayList<AlbumFolderInfo>();
                        //列出图片
                        Map<String ,List<ImageInfo>>  mImageFolderMap = new HashMap<String ,List<ImageInfo>>();
                        List<ImageInfo> imgList = null;
                        //迭代获取图片和文件夹
                        cursor.moveToPosition(-1);
                        // The position is reset to -1 first so that moveToNext always starts at
                        // the first row, even when a cursor is delivered with its position already
                        // moved.
                        while(cursor.moveToNext()){
                            File imgFile = new File(cursor.getString(dataIndex));
                            // Albums are keyed by the parent directory's bare name, so
                            // /a/DCIM/x.jpg and /c/DCIM/z.jpg both land in the DCIM album.
                            String folderName = imgFile.getParentFile().getName();
                            // The first image seen for a name creates both its map list and its
                            // folder entry, so every album in the list has at least one image.
                            if(!mImageFolderMap.containsKey(folderName)){
                                //第一次进入添加到图片文件夹的HashMap中
                                imgList = new ArrayList<ImageInfo>();
                                mImageFolderMap.put(folderName , imgList);
                                //第一次进入将该文件夹添加到列表中
                                AlbumFolderInfo folderInfo = new AlbumFolderInfo();
                                folderInfo.setFolderName(folderName);
                                mFolderList.add(folderInfo);
                            } else {
                                imgList = mImageFolderMap.get(folderName);
                            }
                            ImageInfo imgInfo = new ImageInfo();
                            imgInfo.setImageFile(imgFile);
                            imgInfo.setIsSelected(false);
                            //添加到imgList中
                            imgList.add(imgInfo);
                        }
                        // Must run before sortFile, so that the combined album is also sorted and
                        // gets its count and cover. Example: rows /a/DCIM/x, /b/Shot/y, /c/DCIM/z
                        // give albums [all, DCIM, Shot] with counts 3, 2 and 1.
                        createAllImageAlbum(mFolderList , mImageFolderMap);
                        sortFile(mFolderList , mImageFolderMap);
                        result.setAlbumFolderList(mFolderList);
                        result.setImageListMap(mImageFolderMap);
                    }
                    //通过mHander发送结果
                    Message msg = mHander.obtainMessage();
                    msg.obj = result;
                    // The result reaches mResult only through the handler, never directly from
                    // here.
                    mHander.sendMessage(msg);
                }

                @Override
                public void onLoaderReset(Loader<Cursor> cursorLoader) {

                }
            });
        }
    }

    @Override
    public ImageGridViewData getImageListByFolderName(String folderName) {
        ImageGridViewData result = null;
        if(mResult != null){
            // A null or empty name selects the combined album.
            if (TextUtils.isEmpty(folderName)){
                folderName = allFile;
            }

            List<AlbumFolderInfo> albumList = mResult.getAlbumFolderList();
            Map<String ,List<ImageInfo>> imageListMap = mResult.getImageListMap();

            // An unknown name still yields an object, but with a null image list and null folder
            // info.
            result = new ImageGridViewData();
            //图片集合
            result.setImageInfoList(imageListMap.get(folderName));
            //对应的相册信息
            AlbumFolderInfo albumInfo = null;
            // Linear search by exact name match, and the first match wins.
            for (int i = 0 ; i < albumList.size() ; i ++){
                if (albumList.get(i).getFolderName().equals(folderName)){
                    albumInfo = albumList.get(i);
                    break;
                }
            }
            // The selected count is reset to 0 on every call, whatever mSelectedImage currently
            // holds.
            result.setAlbumFolderInfo(albumInfo);
            //选中个数，每次获取新数据都是0
            result.setSelectCount(0);
        }
        return result;
    }

    @Override
    public List<ImageInfo> changeChooseInfo(ImageInfo imageInfo) {
        // Membership uses ImageInfo's equals, so the first element equal to the argument is
        // removed; otherwise the argument is appended.
        if (mSelectedImage.contains(imageInfo)){
            mSelectedImage.remove(imageInfo);
        } else {
            mSelectedImage.add(imageInfo);
        }
        // Returns the live internal list rather than a snapshot, so later toggles show up in it.
        return mSelectedImage;
    }

    @Override
    public List<AlbumFolderInfo> getAlbumFolderList() {
        // Null before any finished scan and after an empty one.
        return mResult != null ? mResult.getAlbumFolderList() : null;
    }


    /**
     * Builds the combined album by concatenating every map list. The concatenation order follows
     * HashMap key order, which sortFile then replaces with newest-first order.
     */
    private void createAllImageAlbum(List<AlbumFolderInfo> albumFolderInfos , Map<String ,List<ImageInfo>> imageInfoMap) {

        if(imageInfoMap != null){
            AlbumFolderInfo all = new AlbumFolderInfo();
            all.setFolderName(allFile);
            List<ImageInfo> list = new ArrayList<ImageInfo>();

            for (String key : imageInfoMap.keySet())
                list.addAll(imageInfoMap.get(key));
            // Inserted at index 0 so that the combined album always heads the folder list.
            albumFolderInfos.add(0 , all);
            imageInfoMap.put(all.getFolderName() , list);
        }
    }

    private void sortFile(List<AlbumFolderInfo> albumFolderInfos , Map<String ,List<ImageInfo>> imageInfoMap) {
        // files.get(0) below cannot fail, because every album, the combined one included, holds at
        // least one image when the cursor was non-empty.
        for (int i = 0 ; i < albumFolderInfos.size() ; i ++){
            AlbumFolderInfo nAlbumFolder = albumFolderInfos.get(i);

            List<ImageInfo> files = imageInfoMap.get(nAlbumFolder.getFolderName());
            Collections.sort(files, imageInfoComparator);

            nAlbumFolder.setCount(files.size());
            // After the newest-first sort, the cover is the most recently modified image.
            nAlbumFolder.setFrontCover(files.get(0).getImageFile());
        }
    }


    /**
     * Ranks images by their file's lastModified, newest first: 300 against 100 returns -1, and
     * equal times return 0.
     */
    private Comparator<ImageInfo> imageInfoComparator = new Comparator<ImageInfo>() {
        @Override
        public int compare(ImageInfo lhs, ImageInfo rhs) {
            if (lhs.getImageFile().lastModified() > rhs.getImageFile().lastModified()) {
                return -1;
            } else if (lhs.getImageFile().lastModified() < rhs.getImageFile().lastModified()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * 根据文件排序
     * @param fileList
     */
    private void sortByFileLastModified(List<File> fileList) {

        // Sorts the given list in place, newest last-modified first, using the same ordering as
        // FileComparator.
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                if (lhs.lastModified() > rhs.lastModified()) {
                    return -1;
                } else if (lhs.lastModified() < rhs.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }
}
