/*
 * Assigns the activity's toolbar, tab layout and frame from the layout by id, and can release them
 * again.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CommonTabLayout;

public class RecipeEditActivity_ViewBinding<T extends RecipeEditActivity> implements Unbinder {
    protected T target;

    public RecipeEditActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups, so ButterKnife fails at bind time when a view is missing or has
        // another type, rather than leaving a null field.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
        target.frame = finder.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    }

    /**
     * Nulls the three view fields and drops the target. A second call throws, because target is
     * then null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tablayout = null;
        target.frame = null;

        this.target = null;
    }
}
