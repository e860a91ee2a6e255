/*
 * Draws a page indicator as a row of circles centred in the view, each 3dp in radius with 6dp
 * gaps. setNum changes the count and so asks for a new layout as well as a redraw, while
 * setSelected only changes which dot is white and just redraws. The measured size is the dot row
 * plus padding unless the parent imposes another size.
 */
package com.lorverio.core.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner page, with the current page's dot filled white and the others
 * half transparent.
 */
public class DotView extends View implements PagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are fixed in pixels at construction from the screen density; density 2 gives
     * a 6px radius and a 12px gap.
     */
    private final float mRadius;
    private final float mSpace;
    private int mTotal;
    private int mCurrent;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 6 * density;
    }

    @Override
    public void setNum(int num, int currentIndex) {
        mTotal = num;
        mCurrent = currentIndex;
        requestLayout();
        invalidate();
    }

    @Override
    public void setSelected(int index) {
        mCurrent = index;
        invalidate();
    }

    @Override
    public int getCurrentIndex() {
        return mCurrent;
    }

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is n diameters plus n-1 gaps. For 4 dots at density 2 that is 4*12 + 3*12 = 84px,
        // plus padding. Math.max keeps zero dots from giving a negative gap count.
        int width = (int) (mTotal * 2 * mRadius + Math.max(0, mTotal - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dots are centred in the view whatever size the layout gives it.
        float rowWidth = mTotal * 2 * mRadius + Math.max(0, mTotal - 1) * mSpace;
        float x = (getWidth() - rowWidth) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            // An index outside 0..total-1 leaves every dot half transparent.
            mPaint.setColor(i == mCurrent ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
