/*
 * Keeps the wheel's position as a single pixel offset, mOffset, which touch handling, the snap
 * animation and drawing all share. Dragging moves it directly, and releasing or flinging starts an
 * animator towards the nearest whole item; onDraw places each row relative to it. Only when that
 * animation runs to its end does settle turn the offset into an index, fold a cyclic offset back
 * into range and call the listener; a cancelled animation reports nothing. setItems and
 * setCurrentItem jump straight to an item without calling the listener.
 */
package com.lorverio.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing a few text items with the selected one in the middle, between two
 * lines. It is dragged or flung, always comes to rest on an item, and then reports that item to
 * its listener. A cyclic wheel wraps from the last item back to the first.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows the measured height is sized for when the parent does not fix the height; the selected
     * row is the fourth, in the middle.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;
    /**
     * Height of one row in pixels, 2.4 times the text size; every offset-to-index conversion
     * multiplies or divides by it. At 16sp with a scaled density of 3 the text is 48 px and a row
     * is 115.2 px.
     */
    private final float mItemHeight;

    private List<String> mItems = new ArrayList<>();
    private boolean mCyclic = false;
    private int mSelected = 0;
    /**
     * Scroll position in pixels: item i sits in the middle when this equals i * mItemHeight.
     */
    private float mOffset = 0;
    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private float mLastY;
    /**
     * Running snap animation, or null; its own end callback clears it, and that callback also
     * fires after a cancel.
     */
    private ValueAnimator mAnimator;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffd5d5d5);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mItemHeight = textSize * 2.4f;
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setItems(List<String> items) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mItems = items;
        // Keeps the selection inside the new list; an empty list leaves it at 0.
        if (mSelected >= items.size()) {
            mSelected = Math.max(0, items.size() - 1);
        }
        mOffset = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /**
     * Jumps without animation and without calling the listener; the index is used as given.
     */
    public void setCurrentItem(int index) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSelected = index;
        mOffset = index * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Flings the wheel with the given vertical speed (pixels per second, positive downwards); it
     * glides, slows down and stops on an item.
     */
    public void scrollBy(float velocityY) {
        // A quarter of the speed becomes the distance: at 2000 px/s downwards the target is 500 px
        // lower, which with 115.2 px rows rounds to 4 rows earlier (500 / 115.2 ≈ 4.34).
        smoothScrollTo(mOffset - velocityY * 0.25f, 600);
    }

    private void smoothScrollTo(float target, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mItems.isEmpty()) {
            return;
        }
        // Rounds to the nearest whole row so the wheel always stops on an item, then keeps a
        // non-cyclic target between the first and last item.
        float end = clamp(Math.round(target / mItemHeight) * mItemHeight);
        mAnimator = ValueAnimator.ofFloat(mOffset, end);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Set by a cancel so that the end callback that follows skips settle: a touch that
            // stops the glide, or a new scroll, must not report a selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!cancelled) {
                    settle();
                }
            }
        });
        mAnimator.start();
    }

    private float clamp(float offset) {
        if (mCyclic) {
            return offset;
        }
        // With no items the upper bound is negative, so the result is 0.
        return Math.max(0, Math.min(offset, (mItems.size() - 1) * mItemHeight));
    }

    private void settle() {
        int index = Math.round(mOffset / mItemHeight);
        int size = mItems.size();
        // The double modulo keeps the index in range for the negative offsets of a cyclic wheel:
        // with 5 items, row -2 gives ((-2 % 5) + 5) % 5 = 3.
        mSelected = ((index % size) + size) % size;
        // A cyclic wheel's offset is brought back into the first turn so it does not grow without end.
        mOffset = mSelected * mItemHeight;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        // The detector sees every event, DOWN included, before the switch; its result on UP
        // decides whether the release snap below is skipped.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                // Keeps a surrounding scroll view from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers the offset and brings earlier items to the middle;
                // a non-cyclic wheel stops at its ends during the drag.
                mOffset = clamp(mOffset - (event.getY() - mLastY));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    // A tap above or below the middle moves that item into the middle.
                    float target = mOffset;
                    // Counts as a tap only when the last move was under a pixel and the touch
                    // lasted under 200 ms. The shift equals the tap's distance from the centre, so
                    // a tap one row below the middle adds one row height.
                    if (Math.abs(event.getY() - mLastY) < 1 && event.getEventTime() - event.getDownTime() < 200) {
                        target += event.getY() - getHeight() / 2f;
                    }
                    // Otherwise the current offset is just rounded to the nearest row;
                    // ACTION_CANCEL takes this path too.
                    smoothScrollTo(target, 200);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : mItems) {
            maxWidth = Math.max(maxWidth, mTextPaint.measureText(item));
        }
        // Widest item plus one row height of side room, plus padding.
        int width = (int) (maxWidth + mItemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Baseline shift that centres the text's ascent-to-descent box on y.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        int middle = Math.round(mOffset / mItemHeight);
        // Rows needed on each side to cover half the height, plus one for the row sliding in: a
        // view 7 rows tall gives ceil(3.5) + 1 = 5.
        int half = (int) Math.ceil(getHeight() / mItemHeight / 2) + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            // A non-cyclic wheel leaves the rows before the first item and after the last one
            // blank.
            if (!mCyclic && (i < 0 || i >= size)) {
                continue;
            }
            // Row i is on the middle line when mOffset equals i rows, and sits one row lower for
            // each row after that.
            float y = centerY + i * mItemHeight - mOffset;
            // Only the row whose centre lies within half a row of the middle is drawn dark.
            boolean inMiddle = Math.abs(y - centerY) < mItemHeight / 2;
            mTextPaint.setColor(inMiddle ? 0xff333333 : 0xffaaaaaa);
            // Wrapping the row index lets a cyclic wheel repeat the list above and below.
            canvas.drawText(mItems.get(((i % size) + size) % size), getWidth() / 2f, y + textOffset, mTextPaint);
        }
    }
}
