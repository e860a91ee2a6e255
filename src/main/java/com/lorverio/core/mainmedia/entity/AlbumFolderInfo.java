/*
 * Describes one album in the folder list: its name, how many images it holds and the file used as
 * its cover. It is Serializable, so any field added later must be serializable as well.
 */
package com.lorverio.core.mainmedia.entity;

import java.io.File;
import java.io.Serializable;

/**
 * FolderList的Item数据 包括文件名，文件夹里的首张照片和图片数量
 */
public class AlbumFolderInfo implements Serializable {

    private String folderName;

    /**
     * Stays 0, with the cover null, until a scan sorts the album and fills both.
     */
    private int count;

    private File frontCover;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public File getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(File frontCover) {
        this.frontCover = frontCover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
