/*
 * A DatePicker that, for the length of a touch gesture on it, asks an optional outer ViewGroup not
 * to intercept touches, so the outer view does not take over the picker's scrolling. The caller
 * sets that outer view with setInterceptView. On ACTION_DOWN the outer view is told to stop
 * intercepting, and on ACTION_UP or ACTION_CANCEL it is allowed to intercept again. If the outer
 * view is a CustomScrollView, setInnerChildInterceptEnable(true) is also called on it in both
 * cases.
 */
package com.lorverio.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When null, touches pass straight to the DatePicker with no request made to any parent.
     */
    private ViewGroup mInterceptView;

    public View getInterceptView() {
        return mInterceptView;
    }

    public void setInterceptView(ViewGroup interceptView) {
        mInterceptView = interceptView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The raw action is compared, so only the plain down, up and cancel codes match; every
        // other action just falls through to the superclass.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mInterceptView != null) {
                    mInterceptView.requestDisallowInterceptTouchEvent(true);
                    if (mInterceptView instanceof CustomScrollView) {
                        ((CustomScrollView) mInterceptView).setInnerChildInterceptEnable(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInterceptView != null) {
                    mInterceptView.requestDisallowInterceptTouchEvent(false);
                    if (mInterceptView instanceof CustomScrollView) {
                        ((CustomScrollView) mInterceptView).setInnerChildInterceptEnable(true);
                    }
                }
                break;
        }
        // Whether the picker itself intercepts is still decided by DatePicker; this method only
        // adjusts the outer view.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
