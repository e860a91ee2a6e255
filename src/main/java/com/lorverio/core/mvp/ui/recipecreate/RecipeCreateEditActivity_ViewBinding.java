/*
 * Fills the activity's toolbar, tabs and viewpager fields through the finder and clears them again
 * on unbind. Each lookup is required and typed by id, with a field description passed along for
 * the finder's error message. A second unbind throws IllegalStateException, because the first one
 * sets target to null.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class RecipeCreateEditActivity_ViewBinding<T extends RecipeCreateEditActivity>
        implements Unbinder {
    protected T target;

    public RecipeCreateEditActivity_ViewBinding(T target, Finder finder,
            Object source) {
        this.target = target;

        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tabs = null;
        target.viewpager = null;

        this.target = null;
    }
}
