/*
 * A PhotoView that forwards its taps to a single OnSingleClickListener. setOnSingleClickListener
 * stores the listener and registers this view as the photo tap listener, so taps reach the
 * listener only after that call.
 */
package com.lorverio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BasePhotoView extends PhotoView implements PhotoViewAttacher.OnPhotoTapListener {
    public BasePhotoView(Context context) {
        super(context);
    }

    public BasePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BasePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private OnSingleClickListener mListener;

    @Override
    public void onPhotoTap(View view, float v, float v2) {
        if (mListener != null)
            mListener.onClick(view, v, v2);
    }

    /**
     * A tap outside the photo is reported with a null view and coordinates of -1, which lets
     * callers tell it apart from a tap on the photo.
     */
    public void onOutsidePhotoTap() {
        if (mListener != null)
            mListener.onClick(null, -1, -1);
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mListener = listener;
        setOnPhotoTapListener(this);
    }

    public interface OnSingleClickListener {
        public void onClick(View v, float x, float y);
    }
}
