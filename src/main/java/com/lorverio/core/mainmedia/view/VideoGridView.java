/*
 * Contract for a screen that toggles its progress view and redraws its video grid from a list.
 */
package com.lorverio.core.mainmedia.view;

import com.lorverio.core.mainmedia.entity.VideoInfo;

import java.util.List;

public interface VideoGridView {

    void showProgressView();

    void hideProgressView();

    void refreshVideoGrid(List<VideoInfo> videoInfos);
}
