/*
 * A ScrollView that takes a touch gesture away from its children once the finger moves vertically
 * past the system touch slop. This makes vertical drags scroll this view rather than a child.
 */
package com.lorverio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    private int downX;
    private int downY;
    private int mTouchSlop;

    public RecyclerScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int moveY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the start point does not shift as the content
                // scrolls.
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = (int) e.getRawY();
                // With a slop of 24 px, a 30 px vertical move is intercepted, and the rest of the
                // gesture goes to this view's onTouchEvent.
                if (Math.abs(moveY - downY) > mTouchSlop)
                    return true;
                break;
        }

        // The down event and small moves still pass through super, so ScrollView keeps tracking
        // the gesture itself.
        return super.onInterceptTouchEvent(e);
    }
}
