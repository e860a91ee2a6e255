/*
 * Binds ActiveTagActivity's toolbar, refresh layout, tag container and add-tag row from source.
 * Clicks on the add-tag row go to onclick(View) through a debouncing listener. unbind() nulls
 * those fields, removes the listener and may be called only once, since the second call finds
 * target null and throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

public class ActiveTagActivity_ViewBinding<T extends ActiveTagActivity> implements Unbinder {
    protected T target;

    private View addTagLayView;

    public ActiveTagActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding: the view is found once, cast to
        // RelativeLayout for mAddtag, and kept in view for the listener.
        target.mAddtag = finder.castView(view = finder.findRequiredView(source, R.id.add_tag_lay, "field 'mAddtag' and method 'onclick'"), R.id.add_tag_lay, "field 'mAddtag'", RelativeLayout.class);
        addTagLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mContainerLay = finder.findRequiredViewAsType(source, R.id.tags_container, "field 'mContainerLay'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAddtag = null;
        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mContainerLay = null;

        // The listener captures the activity, so it is detached before the reference is dropped.
        addTagLayView.setOnClickListener(null);
        addTagLayView = null;

        this.target = null;
    }
}
