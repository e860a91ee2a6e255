package com.lorverio.core.mvp.model;

import java.io.Serializable;

/**
 * A video of a feed or archive entry: the thumbnail picture and the video file, both UpYun names.
 * checked marks it as chosen in a picker.
 */
public class Video implements Serializable {

    private String thumbUrl;
    private String videoUrl;
    private boolean checked;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
