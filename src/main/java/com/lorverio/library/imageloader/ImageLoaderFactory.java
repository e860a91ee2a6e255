/*
 * Creates the UniversalImageLoader on the first call and returns that same instance afterwards;
 * synchronized so that concurrent first calls share it.
 */
package com.lorverio.library.imageloader;

/**
 * Hands out the app's image loader.
 */
public class ImageLoaderFactory {

    private static ImageLoaderWrapper loader;

    public static synchronized ImageLoaderWrapper getLoader() {
        if (loader == null) {
            loader = new UniversalImageLoader();
        }
        return loader;
    }
}
