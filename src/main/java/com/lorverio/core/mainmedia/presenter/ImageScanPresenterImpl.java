package com.lorverio.core.mainmedia.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lorverio.core.mainmedia.entity.AlbumFolderInfo;
import com.lorverio.core.mainmedia.entity.ImageInfo;
import com.lorverio.core.mainmedia.entity.view.ImageGridViewData;
import com.lorverio.core.mainmedia.model.ImageScanModel;
import com.lorverio.core.mainmedia.model.ImageScanModelImpl;
import com.lorverio.core.mainmedia.view.ImageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the picture grid to the scan of the device's pictures: scans once, then shows the
 * all-pictures album, switches albums and keeps the selection.
 */
public class ImageScanPresenterImpl {
    private final ImageGridView mView;
    private final ImageScanModel mModel = new ImageScanModelImpl();

    public ImageScanPresenterImpl(ImageGridView view) {
        mView = view;
    }

    public void startScanImage(Context context, LoaderManager loaderManager) {
        mView.showProgressView();
        mModel.startScanImage(context, loaderManager, new ImageScanModel.OnScanImageFinish() {
            @Override
            public void onFinish() {
                mView.hideProgressView();
                List<AlbumFolderInfo> albums = mModel.getAlbumFolderList();
                mView.setAlbumFolderListData(albums != null ? albums : new ArrayList<AlbumFolderInfo>());
                ImageGridViewData data = mModel.getImageListByFolderName(null);
                if (data == null) {
                    // No pictures on the device: an empty grid, so the camera tile still shows.
                    data = new ImageGridViewData();
                    data.setImageInfoList(new ArrayList<ImageInfo>());
                    AlbumFolderInfo none = new AlbumFolderInfo();
                    none.setFolderName("");
                    data.setAlbumFolderInfo(none);
                }
                mView.refreshImageGrid(data);
            }
        });
    }

    public void changeAlbum(String folderName) {
        ImageGridViewData data = mModel.getImageListByFolderName(folderName);
        if (data != null) {
            mView.refreshImageGrid(data);
        }
    }

    /**
     * Selects the picture, or unselects it when it was selected.
     */
    public void changeChooseState(ImageInfo imageInfo) {
        mView.refreshChoose(mModel.changeChooseInfo(imageInfo));
    }
}
