/*
 * A ScrollView whose touch interception can be switched at runtime: a down event always passes to
 * children so they see the start of each gesture, and later events are taken from them only after
 * the flag has been cleared through the setter. With the flag at its default of true, this
 * override intercepts nothing.
 */
package com.lorverio.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    /**
     * 是否交由子布局自己处理触摸事件
     * 如果为true则当前CustomScrollView不拦截，交给子布局去处理，
     * 如果为false则由当前CustomScrollView拦截除按下以外的触摸事件
     */
    private boolean mInnerChildInterceptEnable = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction returns the raw action with its pointer-index bits, so multi-touch actions
        // such as a second finger going down fall to the default branch, not the down case.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a later event instead makes the child receive a cancel, and
                // the rest of that gesture goes to this view's own onTouchEvent.
                return false;
            default:
                if (mInnerChildInterceptEnable)
                {
                    return false;
                }
                else
                {
                    return true;
                }
        }
    }

    public boolean isInnerChildInterceptEnable()
    {
        return mInnerChildInterceptEnable;
    }

    /**
     * Can be changed mid-gesture; the new value applies from the next event that reaches
     * onInterceptTouchEvent.
     */
    public void setInnerChildInterceptEnable(boolean mInnerChildInterceptEnable)
    {
        this.mInnerChildInterceptEnable = mInnerChildInterceptEnable;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
