/*
 * Draws over the gallery's children after they are drawn: a centre band one item tall, sized from
 * the first child's height, with a line on each edge. Above the band a gradient runs from the fade
 * colour at the top to transparent at the band, and a mirrored copy covers the rows below it.
 */
package com.lorverio.library.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * A wheel picker: a TosGallery with two lines marking the selected row in the centre and the rows
 * above and below fading out towards the edges.
 */
public class WheelView extends TosGallery {
    private static final int LINE_COLOR = 0xffd8d8d8;
    private static final int FADE_COLOR = 0xf0ffffff;

    private final Paint mLinePaint = new Paint();
    private final Paint mFadePaint = new Paint();
    /**
     * Band top the current gradient was built for; -1 means none yet, so the shader is rebuilt
     * only when the band moves, such as after a resize.
     */
    private int mFadeHeight = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Every child is laid out at the gallery's item height, so the first one gives the band
        // height.
        int itemHeight = getChildAt(0).getHeight();
        int width = getWidth();
        int centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        int bandTop = centerY - itemHeight / 2;
        int bandBottom = bandTop + itemHeight;

        if (mFadeHeight != bandTop) {
            mFadeHeight = bandTop;
            // The end colour is the fade colour with its alpha byte cleared, so the shading fades
            // to nothing at bandTop.
            mFadePaint.setShader(new LinearGradient(0, 0, 0, bandTop, FADE_COLOR, FADE_COLOR & 0x00ffffff, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, width, bandTop, mFadePaint);
        canvas.save();
        // The same gradient, turned upside down, fades the rows under the band.
        canvas.scale(1, -1, 0, (bandTop + bandBottom) / 2f);
        // Mirroring about the band's middle maps 0..bandTop onto bandBottom..bandBottom + bandTop;
        // height 250 with 50 px items puts the band at 100..150 and this copy at 150..250.
        canvas.drawRect(0, 0, width, bandTop, mFadePaint);
        canvas.restore();

        canvas.drawLine(0, bandTop, width, bandTop, mLinePaint);
        canvas.drawLine(0, bandBottom, width, bandBottom, mLinePaint);
    }
}
