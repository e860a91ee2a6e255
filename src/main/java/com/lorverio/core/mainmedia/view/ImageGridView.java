/*
 * Contract a screen implements so the image grid logic can toggle its progress view and push
 * folder lists, selected images and new grid data to it.
 */
package com.lorverio.core.mainmedia.view;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.core.mainmedia.entity.view.ImageGridViewData;

import java.util.List;

public interface ImageGridView {

    void showProgressView();

    void hideProgressView();

    void setAlbumFolderListData(List<AlbumFolderInfo> mAlbumFolderDatas);

    void refreshChoose(List<ImageInfo> selectedItem);

    void refreshImageGrid(ImageGridViewData viewData);
}
