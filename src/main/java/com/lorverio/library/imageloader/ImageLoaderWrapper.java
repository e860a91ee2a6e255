package com.lorverio.library.imageloader;

import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Loads pictures into image views; the app talks to this instead of the loading library.
 */
public interface ImageLoaderWrapper {

    /**
     * url is a web address or a local file path.
     */
    void displayImage(ImageView imageView, String url, DisplayOption option);

    void displayImage(ImageView imageView, File file, DisplayOption option);

    /**
     * Shows progressBar while the picture loads and hides it when loading ends.
     */
    void displayImageWithProgress(ImageView imageView, String url, DisplayOption option, ProgressBar progressBar);

    class DisplayOption {
        /** Drawable shown while loading; 0 for none. */
        public int loadingResId;
        /** Drawable shown when loading fails or the address is empty; 0 for none. */
        public int loadErrorResId;
        /** Corner radius in pixels; 0 keeps square corners. */
        public int round;
    }
}
