package com.lorverio.core.mainmedia.entity;

import java.io.Serializable;

/**
 * One video found by the video scan: its file, the path of its system thumbnail (empty when it
 * has none), MIME type, title and display name.
 */
public class VideoInfo implements Serializable {

    private String filePath;
    private String thumbPath;
    private String mimeType;
    private String title;
    private String displayName;

    public VideoInfo(String filePath, String thumbPath, String mimeType, String title, String displayName) {
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.mimeType = mimeType;
        this.title = title;
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getTitle() {
        return title;
    }
}
