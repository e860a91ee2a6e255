package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that shows all of its rows instead of scrolling, for use inside scrolling lists. The
 * full-height measuring comes from CoreMeasuredGridView.
 */
public class ScrollGridView extends CoreMeasuredGridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
