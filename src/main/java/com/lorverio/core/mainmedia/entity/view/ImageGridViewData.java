/*
 * Carries what a grid screen needs for one album: that album's images, its folder info and how
 * many images are selected. As built by the scan model, the list and the folder info are null when
 * the requested name matches no album, and the selected count always starts at 0.
 */
package com.lorverio.core.mainmedia.entity.view;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;

import java.util.List;

/**
 * ImageGrid的数据类
 */
public class ImageGridViewData {

    /** 文件夹的具体图片集合 */
    private List<ImageInfo> imageInfoList;

    /** 文件夹的信息数据 */
    private AlbumFolderInfo albumFolderInfo;

    /** 已选择图片张数 */
    private int selectCount;

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public AlbumFolderInfo getAlbumFolderInfo() {
        return albumFolderInfo;
    }

    public void setAlbumFolderInfo(AlbumFolderInfo albumFolderInfo) {
        this.albumFolderInfo = albumFolderInfo;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
