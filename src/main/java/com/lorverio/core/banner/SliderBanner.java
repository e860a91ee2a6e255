/*
 * Drives the auto-play through one self-reposting Runnable on the view's message queue. beginPlay,
 * touch release and reattachment each remove any pending copy before posting, so at most one is
 * queued. setAdapter keeps the adapter so the page listener can map pager positions to dot
 * indexes, and it needs onFinishInflate to have found the ViewPager first. Detaching cancels the
 * runnable but keeps mPlaying, so play resumes on reattach.
 */
package com.lorverio.core.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Image carousel. Its layout holds a ViewPager and a DotView somewhere inside it; the banner finds
 * them once inflated, keeps the dots in step with the pages and, after beginPlay, turns to the next
 * page every few seconds. Touching the banner pauses the turning until the finger lifts.
 */
public class SliderBanner extends RelativeLayout {

    /**
     * Milliseconds between page turns, and also the wait after a touch is released or the view is
     * reattached.
     */
    private static final long INTERVAL = 3000;

    private ViewPager mViewPager;
    private PagerIndicator mIndicator;
    private BannerAdapter mAdapter;
    /**
     * Only beginPlay sets it and nothing clears it; the touch and attach handling act only once it
     * is true.
     */
    private boolean mPlaying;

    private final Runnable mPlayNext = new Runnable() {
        @Override
        public void run() {
            if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
                // Moves one page forward. ViewPager clamps a position past the last page, so
                // whether the pages keep turning at the end depends on the adapter's count.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            // Reposts itself even when the pager has no pages, so once playing it keeps checking
            // until pages appear.
            postDelayed(this, INTERVAL);
        }
    };

    public SliderBanner(Context context) {
        super(context);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The search is depth first, so the first ViewPager and the first PagerIndicator in child
        // order are used. The indicator may be absent, and the null checks elsewhere allow for
        // that.
        mViewPager = findChild(this, ViewPager.class);
        mIndicator = findChild(this, PagerIndicator.class);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null && mAdapter != null) {
                    // The adapter translates the pager position into a dot index.
                    mIndicator.setSelected(mAdapter.getPositionForIndicator(position));
                }
            }
        });
    }

    /**
     * A child of the wanted type is returned before its own descendants or any later siblings are
     * searched. Returns null when nothing matches.
     */
    private static <T> T findChild(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findChild((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Sets how many dots there are and which one is selected.
     */
    public void setDotNum(int num, int current) {
        // When the layout has no indicator, the call does nothing.
        if (mIndicator != null) {
            mIndicator.setNum(num, current);
        }
    }

    /**
     * Starts turning the pages. Calling it again restarts the wait rather than adding a second
     * timer.
     */
    public void beginPlay() {
        mPlaying = true;
        removeCallbacks(mPlayNext);
        postDelayed(mPlayNext, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPlaying) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Cancels the pending turn so the page does not move under the finger. Up or
                    // cancel then restart the full interval.
                    removeCallbacks(mPlayNext);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(mPlayNext);
                    postDelayed(mPlayNext, INTERVAL);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            removeCallbacks(mPlayNext);
            postDelayed(mPlayNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the runnable does not keep posting after the view has left
        // the window. mPlaying stays true for reattachment.
        removeCallbacks(mPlayNext);
        super.onDetachedFromWindow();
    }
}
