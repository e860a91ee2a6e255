/*
 * Turns touch input into a fractional scroll offset and lays out item views from it. Drags change
 * mScrollPosition directly through scrollByItems, while flings and snaps run a Scroller in pixels
 * that computeScroll turns back into items on each frame. Drag, snap and fling steps each request
 * a layout, and layoutItems rebuilds the children from the offset, taking views from and returning
 * them to the one scrap list that obtainView shares with onMeasure. When motion stops, settle
 * either starts a short snap or, once the offset sits on a whole item, passes that item to
 * selectPosition so the listener hears of it. The item height is measured once per adapter, so
 * setAdapter clears it before the next measure.
 */
package com.lorverio.library.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of equally tall items stacked top to bottom, scrolled by dragging and flinging. The item
 * at the vertical centre is the selected one: when the strip comes to rest it snaps so that an item
 * sits exactly in the centre, and that item becomes selected. Tapping an item above or below the
 * centre scrolls it there.
 * <p>
 * Item views come from the adapter and are recycled as they scroll out of sight. Every item takes
 * the height of the first one (its TosGallery.LayoutParams height when set). When the strip's own
 * height is not fixed it shows five items.
 */
public class TosGallery extends TosAdapterView<Adapter> {
    /**
     * Used only when the height spec is not EXACTLY; with an item of 48 px and 8 px top and bottom
     * padding the strip asks for 48 * 5 + 16 = 256 px.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for every smoothScrollTo, whether it snaps after a drag or fling or moves a
     * tapped item to the centre.
     */
    private static final int SNAP_DURATION = 200;

    private Adapter mAdapter;
    /**
     * Pixel height given to every item; 0 means not measured yet, and layout and touch handling do
     * nothing while it is 0.
     */
    private int mItemHeight;
    /**
     * Scroll offset in items: 0 puts item 0 in the centre, 2.5 puts the centre halfway between items
     * 2 and 3.
     */
    private float mScrollPosition;
    /**
     * Adapter position of child 0, so getSelectedView can turn a position into a child index.
     */
    private int mFirstPosition;
    /**
     * Detached item views kept for reuse; obtainView hands the last one to the adapter as
     * convertView.
     */
    private final List<View> mScrapViews = new ArrayList<>();

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;
    /**
     * Where the gesture began, compared with the touch slop to tell a tap from a drag.
     */
    private float mDownY;
    /**
     * Y of the previous move event; each drag step scrolls by the difference from it.
     */
    private float mLastY;
    private boolean mDragging;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the adapter's items from the top, with item 0 selected (nothing when it is empty). The
     * listener is not told about this reset.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        mScrapViews.clear();
        // Zero forces onMeasure to measure item 0 of the new adapter again.
        mItemHeight = 0;
        mScrollPosition = 0;
        mSelectedPosition = getCount() > 0 ? 0 : INVALID_POSITION;
        requestLayout();
        invalidate();
    }

    /**
     * Moves position to the centre at once and selects it.
     */
    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        // The offset is in items, so position n puts item n exactly in the centre.
        mScrollPosition = position;
        selectPosition(position);
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // Children start at mFirstPosition, so selected 7 with first 5 is child 2.
        int index = mSelectedPosition - mFirstPosition;
        if (mSelectedPosition == INVALID_POSITION || index < 0 || index >= getChildCount()) {
            return null;
        }
        return getChildAt(index);
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only item 0 is measured, once per adapter, and its height becomes every item's height;
        // the view then goes to the scrap list so layout can pass it back to the adapter as
        // convertView.
        if (mItemHeight == 0 && getCount() > 0) {
            View first = obtainView(0);
            measureItem(first, width);
            mItemHeight = first.getMeasuredHeight();
            mScrapViews.add(first);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = mItemHeight * DEFAULT_VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size; AT_MOST takes the smaller of it and the five-item height.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    private void measureItem(View child, int width) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        // A positive layout height fixes the item's height; otherwise UNSPECIFIED lets the item
        // report its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
    }

    private View obtainView(int position) {
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        return mAdapter.getView(position, convertView, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /**
     * Puts the items that are at least partly visible at their place for the current scroll
     * offset, recycling the views of the others.
     */
    private void layoutItems() {
        // All children go to scrap first, so each layout starts from none and reuses views for
        // whichever positions are now visible.
        for (int i = 0; i < getChildCount(); i++) {
            mScrapViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        int width = getWidth();
        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        int centerY = (contentTop + contentBottom) / 2;
        // Example: content 0..250 with 50 px items and offset 2.5 gives centerY 125 and firstTop
        // -25, so item 2 spans 75..125 and item 3 spans 125..175, meeting at the centre.
        float firstTop = centerY - mItemHeight / 2f - mScrollPosition * mItemHeight;

        // Index of the item covering the top edge, never below 0; offset 4 in the same example
        // gives firstTop -100 and first floor(100 / 50) = 2, whose top is 0.
        int first = Math.max(0, (int) Math.floor((contentTop - firstTop) / mItemHeight));
        mFirstPosition = first;
        for (int position = first; position < count; position++) {
            int top = Math.round(firstTop + position * mItemHeight);
            // Items start in order, so once one starts at or below the bottom edge no later one is
            // visible.
            if (top >= contentBottom) {
                break;
            }
            View child = obtainView(position);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // addViewInLayout with preventRequestLayout set adds the child without asking for
            // another layout while one is running.
            addViewInLayout(child, -1, lp, true);
            measureItem(child, width);
            // The child is laid out at mItemHeight whatever height it measured itself.
            child.layout(getPaddingLeft(), top, width - getPaddingRight(), top + mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0 || mItemHeight == 0) {
            // Returning false leaves the gesture to others while there is nothing to scroll.
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                // Keeps a scrolling parent from taking the gesture over after it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Finger moving up gives a positive step towards later items; 30 px up with 60
                    // px items adds 0.5.
                    scrollByItems((mLastY - y) / mItemHeight);
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the platform's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumFlingVelocity) {
                        int start = Math.round(mScrollPosition * mItemHeight);
                        // The Scroller works in pixels, item n at n * mItemHeight, bounded to the
                        // first and last item, 0..450 for 10 items of 50 px; the velocity is
                        // negated because a downward finger moves towards earlier items.
                        mScroller.fling(0, start, 0, -velocity, 0, 0, 0, (getCount() - 1) * mItemHeight);
                        invalidate();
                    } else {
                        settle();
                    }
                } else {
                    // A tap: the tapped item is scrolled to the centre.
                    int centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
                    // Centre 125, tap at 200, 50 px items and offset 3 give 3 + 1.5 = 4.5, rounded
                    // to item 5.
                    int tapped = Math.round(mScrollPosition + (event.getY() - centerY) / mItemHeight);
                    smoothScrollTo(Math.max(0, Math.min(getCount() - 1, tapped)));
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings; it only snaps to the nearest item.
                settle();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private void scrollByItems(float items) {
        // The offset stays within 0..count-1 items, so a drag past either end stops on the first
        // or last item.
        mScrollPosition = Math.max(0, Math.min(getCount() - 1, mScrollPosition + items));
        requestLayout();
        invalidate();
    }

    private void smoothScrollTo(int position) {
        int start = Math.round(mScrollPosition * mItemHeight);
        // From offset 2.3 with 50 px items, start is 115 and dy 35 to reach item 3.
        mScroller.startScroll(0, start, 0, position * mItemHeight - start, SNAP_DURATION);
        invalidate();
    }

    /**
     * Snaps to the nearest item, or selects it when it is already in the centre.
     */
    private void settle() {
        int nearest = Math.round(mScrollPosition);
        // A gap over 0.001 item starts a snap; its end runs computeScroll, which calls settle
        // again and, with the offset now whole, selects the item.
        if (Math.abs(mScrollPosition - nearest) > 0.001f) {
            smoothScrollTo(nearest);
        } else {
            mScrollPosition = nearest;
            selectPosition(nearest);
        }
    }

    @Override
    public void computeScroll() {
        // Called on every draw; with no scroll running there is nothing to move.
        if (mScroller.isFinished() || mItemHeight == 0) {
            return;
        }
        boolean running = mScroller.computeScrollOffset();
        // Converts the Scroller's pixel position back into items, clamped like a drag.
        mScrollPosition = Math.max(0, Math.min(getCount() - 1, mScroller.getCurrY() / (float) mItemHeight));
        requestLayout();
        // Keeps drawing frames while the scroll runs; at its end settle either selects the item or
        // starts a final snap, for a fling that stopped between items.
        if (running && !mScroller.isFinished()) {
            invalidate();
        } else {
            settle();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Full width and WRAP_CONTENT height, so measureItem measures such an item UNSPECIFIED.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps only the width and height of any other params type.
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
