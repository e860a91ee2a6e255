/*
 * Holds the result of one local image scan: the album list and a map from album name to that
 * album's images. As the scan model fills it, each list entry's folder name is a key in the map,
 * and the combined album sits first in the list.
 */
package com.lorverio.core.mainmedia.entity.model;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;

import java.util.List;
import java.util.Map;

/**
 * 读取本机的图片结果
 */
public class ImageScanResult {

    /** 图片文件夹列表集合数据 */
    private List<AlbumFolderInfo> albumFolderList;

    /** 图片集合数据，数据Map形式 key:文件夹（相册名） value:相册下图片的集合 */
    private Map<String , List<ImageInfo>> imageListMap;

    public List<AlbumFolderInfo> getAlbumFolderList() {
        return albumFolderList;
    }

    public void setAlbumFolderList(List<AlbumFolderInfo> albumFolderList) {
        this.albumFolderList = albumFolderList;
    }

    public Map<String, List<ImageInfo>> getImageListMap() {
        return imageListMap;
    }

    public void setImageListMap(Map<String, List<ImageInfo>> imageListMap) {
        this.imageListMap = imageListMap;
    }
}
