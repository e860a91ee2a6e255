/*
 * Adds nothing to the base CoordinatorLayout behavior; its (Context, AttributeSet) constructor
 * lets layout XML name it.
 */
package com.lorverio.core.common;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FooterBehavior extends CoordinatorLayout.Behavior<ViewGroup>{

    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
