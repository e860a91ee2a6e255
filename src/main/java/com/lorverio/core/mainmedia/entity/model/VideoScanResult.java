/*
 * Holds the list of videos a scan found. It stays null until setVideoInfoList is called.
 */
package com.lorverio.core.mainmedia.entity.model;

import com.lorverio.core.mainmedia.entity.VideoInfo;

import java.util.List;

/**
 * 读取本机的视频结果
 */
public class VideoScanResult {

    private List<VideoInfo> videoInfoList;

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }
}
