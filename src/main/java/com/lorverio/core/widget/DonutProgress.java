/*
 * Draws a spinning arc over a full grey ring. onDraw advances the arc's start angle and schedules
 * the next frame for as long as the view is VISIBLE, so the animation needs no separate animator.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: a grey ring with a coloured quarter arc that keeps turning while the view is
 * shown.
 */
public class DonutProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;
    private float mStartAngle;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStroke = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40dp square. resolveSize keeps that size unless the parent's spec is exact or
        // smaller.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The rect is inset by half the stroke so the stroke stays inside the square. For example,
        // size 100 with stroke 8 gives a rect from 4 to 96.
        float left = (getWidth() - size) / 2f + mStroke / 2f;
        float top = (getHeight() - size) / 2f + mStroke / 2f;
        mRect.set(left, top, left + size - mStroke, top + size - mStroke);
        mPaint.setColor(0xffdddddd);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xff4caf50);
        canvas.drawArc(mRect, mStartAngle, 90, false, mPaint);
        if (getVisibility() == VISIBLE) {
            // 6 degrees per frame, so one full turn takes 60 frames. The modulo keeps the angle
            // between 0 and 359.
            mStartAngle = (mStartAngle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
