/*
 * Draws progress as a ring instead of a bar: measuring defaults to a 40dp square, and each draw
 * paints a faint full track plus a green arc for the progress share of 360 degrees.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Determinate progress drawn as a ring: a faint full circle with an arc from the top, clockwise,
 * for progress / max (android:max in the layout, 100 by default).
 */
public class RoundProgressBar extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is the determinate one; the default style only spins.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp stroke in pixels, also used to inset the ring so the line stays inside the view.
        mStroke = 2 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 40dp unless the parent fixes the size or allows less.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The ring fits the shorter side, centred, and is inset by half the stroke; at 80x80px
        // with a 4px stroke the rect runs from 2 to 78.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + mStroke / 2f;
        float top = (getHeight() - size) / 2f + mStroke / 2f;
        mRect.set(left, top, left + size - mStroke, top + size - mStroke);
        mPaint.setColor(0x33000000);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xff4caf50);
        // Progress 25 of 100 sweeps 90 degrees, from the top (-90) to the right; a max of 0 gives
        // no arc rather than a division by zero.
        float sweep = getMax() == 0 ? 0 : 360f * getProgress() / getMax();
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}
