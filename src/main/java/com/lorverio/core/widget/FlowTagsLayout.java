package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorverio.library.widget.flowtags.FlowLayout;

/**
 * Lays its children out left to right and wraps to a new row when the next child does not fit: the library's
 * FlowLayout under the name these screens use.
 */
public class FlowTagsLayout extends FlowLayout {

    public FlowTagsLayout(Context context) {
        super(context);
    }

    public FlowTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
