/*
 * Turns each call into one ImageLoader.getInstance().displayImage call. Paths and files become
 * URIs first, and toOptions builds fresh library options from the DisplayOption every time. The
 * progress variant adds a listener that shows the bar when loading starts and hides it on failure,
 * completion or cancel.
 */
package com.lorverio.library.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * ImageLoaderWrapper over Universal Image Loader (initialised by the application).
 */
class UniversalImageLoader implements ImageLoaderWrapper {

    @Override
    public void displayImage(ImageView imageView, String url, DisplayOption option) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, toOptions(option));
    }

    @Override
    public void displayImage(ImageView imageView, File file, DisplayOption option) {
        // A null file is passed on as a null address rather than dereferenced.
        String uri = file == null ? null : "file://" + file.getAbsolutePath();
        ImageLoader.getInstance().displayImage(uri, imageView, toOptions(option));
    }

    @Override
    public void displayImageWithProgress(ImageView imageView, String url, DisplayOption option, final ProgressBar progressBar) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, toOptions(option), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Local paths ("/sdcard/...") get the file scheme the loader needs.
     */
    private static String toUri(String url) {
        if (url != null && url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }

    private static DisplayImageOptions toOptions(DisplayOption option) {
        // Every image is cached in memory and on disk and rotated by its EXIF data. It is decoded
        // as RGB_565, two bytes a pixel instead of four, with no transparency.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (option != null) {
            // One drawable covers both an empty address and a failed load.
            builder.showImageOnLoading(option.loadingResId)
                    .showImageForEmptyUri(option.loadErrorResId)
                    .showImageOnFail(option.loadErrorResId);
            // Rounded corners replace the default displayer only for a positive radius.
            if (option.round > 0) {
                builder.displayer(new RoundedBitmapDisplayer(option.round));
            }
        }
        return builder.build();
    }
}
