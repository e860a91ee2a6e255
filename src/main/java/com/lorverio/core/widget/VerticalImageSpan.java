/*
 * An ImageSpan that centers its bitmap on the line: getSize sets the line metrics around the
 * image, and draw places the image midway between the line's top and bottom.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *  图片垂直居中显示
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
       Drawable d = getDrawable();
       Rect rect = d.getBounds();
       if (fm != null) {
           Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
           // 获取字体的高度
           int fontHeight = fmPaint.bottom - fmPaint.top;
           int drHeight = rect.bottom - rect.top;

           // The image's midpoint is raised by a quarter of the font height. For example, a
           // 40-pixel image with a 20-pixel font gives centerY 5, ascent -25 and descent 15.
           int centerY = fontHeight / 4;
           int halfY = drHeight / 2 - centerY;
           int topY = drHeight / 2 + centerY;

           fm.ascent = -topY;
           fm.top = -topY;
           fm.bottom = halfY;
           fm.descent = halfY;
       }

       return rect.right;

   }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int ascent;
        // Centers the drawable's bottom bound within top to bottom; for example, a 60-pixel line
        // and a 40-pixel image leave 10 pixels above the image.
        ascent = (bottom - top - b.getBounds().bottom) / 2;
        int transY = ascent + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
