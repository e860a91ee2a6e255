package com.lorverio.core.mainmedia.entity;

import java.io.File;
import java.io.Serializable;

/**
 * One picture found by the image scan, with whether the picker has it selected.
 */
public class ImageInfo implements Serializable {

    private File imageFile;

    private boolean isSelected;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
