package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn on a filled pill (a rectangle whose ends are half circles) of the colour set with
 * setmColor. With no colour set (0) only the text shows.
 */
public class RoundColorTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mColor;

    public RoundColorTextView(Context context) {
        super(context);
    }

    public RoundColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColor != 0) {
            mPaint.setColor(mColor);
            mRect.set(0, 0, getWidth(), getHeight());
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        super.onDraw(canvas);
    }
}
