/*
 * Justifies text by drawing it itself. onDraw walks the lines of the TextView's Layout, draws
 * paragraph-ending and single-character lines as they are, and draws every other line one code
 * point at a time with an equal gap added after each. super.onDraw runs only when there is no
 * layout yet.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that stretches every wrapped line to the full width by spreading the extra space
 * evenly between its characters. The last line of each paragraph keeps normal spacing.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The text is drawn with the paint directly, so the current colour and drawable state are
        // set here by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        float left = getCompoundPaddingLeft();
        float top = getExtendedPaddingTop();
        // The line width available between the compound paddings, which include any compound
        // drawables.
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float baseline = top + layout.getLineBaseline(i);
            // The last line, or any line ending in a newline, counts as the end of a paragraph.
            boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // A paragraph end only loses its newline, while other lines also lose trailing
            // whitespace, so the gap is spread over visible characters only.
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line.replaceAll("\\s+$", "");
            // Counting code points keeps a surrogate pair as one character.
            int count = drawn.codePointCount(0, drawn.length());
            if (paragraphEnd || count < 2) {
                canvas.drawText(drawn, left, baseline, paint);
                continue;
            }
            // Example: width 300, text measuring 240 with 7 characters gives a gap of 60/6 = 10px.
            // The first character sits at left and the last ends at the right edge.
            float gap = (width - paint.measureText(drawn)) / (count - 1);
            float x = left;
            for (int offset = 0; offset < drawn.length(); ) {
                // Stepping by code point keeps surrogate pairs together when each piece is drawn.
                int next = drawn.offsetByCodePoints(offset, 1);
                String ch = drawn.substring(offset, next);
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
                offset = next;
            }
        }
    }
}
