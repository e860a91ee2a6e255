/*
 * Hands hiding and showing a FloatingActionButton to AnimatorUtil.scaleHide and scaleShow as
 * nested scrolling moves content up or down, telling an optional listener as each change starts.
 * mAnimatingOut, set by the hide animation's callbacks, keeps a second hide from starting while
 * one runs.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.core.common.AnimatorUtil;

/**
 * FAB behavior for a CoordinatorLayout: scrolling the content up shrinks the button away, scrolling
 * down brings it back, and the listener is told each time (false when hidden, true when shown).
 */
public class ScaleDownShowBehavior extends FloatingActionButton.Behavior {

    public interface OnStateChangedListener {
        void onChanged(boolean isShow);
    }

    /**
     * True only between the start and the end or cancel of a hide animation.
     */
    private boolean mAnimatingOut = false;
    private OnStateChangedListener mOnStateChangedListener;

    public ScaleDownShowBehavior() {
        super();
    }

    public ScaleDownShowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of the button, installing one first if the layout gave it another.
     */
    public static ScaleDownShowBehavior from(FloatingActionButton view) {
        // Only CoordinatorLayout children carry a behavior; any other parent's params cause an
        // IllegalArgumentException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        // A behavior of another type, or none, is replaced by a new ScaleDownShowBehavior, so the
        // cast below always succeeds.
        if (!(lp.getBehavior() instanceof ScaleDownShowBehavior)) {
            lp.setBehavior(new ScaleDownShowBehavior());
        }
        return (ScaleDownShowBehavior) lp.getBehavior();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Horizontal-only scrolls are declined, so they never reach onNestedScroll.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Positive dy, consumed or not, means the content moves up; a button already hidden or
        // mid-hide is left alone.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !mAnimatingOut && child.getVisibility() == View.VISIBLE) {
            AnimatorUtil.scaleHide(child, new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    mAnimatingOut = true;
                }

                @Override
                public void onAnimationEnd(View view) {
                    mAnimatingOut = false;
                    // INVISIBLE, not GONE: CoordinatorLayout stops sending scrolls to GONE children.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(View view) {
                    mAnimatingOut = false;
                }
            });
            // The listener hears false when the hide starts, not when it ends.
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onChanged(false);
            }
        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && child.getVisibility() != View.VISIBLE) {
            // Reached only while the button is not VISIBLE, as after a finished hide; during a
            // hide it is still VISIBLE, so scrolling down then does nothing.
            AnimatorUtil.scaleShow(child, null);
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onChanged(true);
            }
        }
    }
}
