/*
 * Extends the image loader's listener to fade an ImageView in once its bitmap has loaded. All
 * instances share one synchronized list of URIs already shown, so the first load of a URI is
 * recognized across every listener. Two per-instance flags decide the fade: mForceCancelAnimal
 * suppresses it entirely, and otherwise isAlwaysFade fades every load, or, when false, only the
 * first load of each URI. The fade is posted to the view rather than run inside the callback.
 */
package com.lorverio.core.mvp.observer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class  AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Static, so every listener instance reads and writes the same list; synchronizedList makes
	 * each single add or contains call thread-safe.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Defaults to true, so a listener from the no-argument constructor fades on every completed
     * load.
     */
    private boolean isAlwaysFade = true;
    private boolean mForceCancelAnimal = false;

    public AnimateFirstDisplayListener(){

    }

    public AnimateFirstDisplayListener(boolean isAlwaysFade){
        this.isAlwaysFade = isAlwaysFade;
    }

    public boolean isAlwaysFade() {
        return isAlwaysFade;
    }

    public void setIsAlwaysFade(boolean isAlwaysFade) {
        this.isAlwaysFade = isAlwaysFade;
    }

    public boolean isForceCancelAnimal() {
        return mForceCancelAnimal;
    }

    public void setForceCancelAnimal(boolean forceCancelAnimal) {
        this.mForceCancelAnimal = forceCancelAnimal;
    }

    @Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap skips everything, so the URI is neither recorded nor animated.
		if (loadedImage != null) {
			// The cast throws ClassCastException if this listener is used with a view that is not
			// an ImageView.
			final ImageView imageView = (ImageView) view;
			// The URI is recorded even when the fade is cancelled below, so a later listener with
			// isAlwaysFade false will treat it as already shown and not fade it.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				displayedImages.add(imageUri);
			}
            if(!mForceCancelAnimal){
                // Example: with isAlwaysFade false, the first load of a URI fades and later loads
                // of it show at once; with true, every load fades.
                if(isAlwaysFade || firstDisplay){
                    // Posting queues the animation on the view's UI thread to run after this
                    // callback returns, instead of starting it inside the loader's callback.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            FadeInBitmapDisplayer.animate(imageView,IMAGE_FADE_TIME);
                        }
                    });

                }

            }
		}
	}

    /**
     * Passed to FadeInBitmapDisplayer.animate as the fade duration in milliseconds, so each fade
     * lasts 400 ms.
     */
    static final int IMAGE_FADE_TIME = 400;
}
