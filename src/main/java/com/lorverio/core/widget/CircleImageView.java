/*
 * Shows the image clipped to a circle. onSizeChanged builds the circular path from the view size
 * minus padding, and onDraw clips the canvas to that path before the image is drawn. Each
 * constructor forces CENTER_CROP after the superclass has read any XML attributes, so a scaleType
 * set in a layout is replaced.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cropped to the largest circle that fits the view, centred. The
 * image is always scaled with CENTER_CROP so the circle is filled.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Worked example: w=100, h=80, padding 10 on every side gives an 80x60 content area. That
     * yields cx=10+40=50, cy=10+30=40 and radius=min(80,60)/2=30. The path is rebuilt only here,
     * so onDraw relies on a size change having happened first.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so the image is drawn inside the circle.
        // Restoring to the saved count removes the clip, so anything drawn afterwards is not cut
        // to the circle.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
