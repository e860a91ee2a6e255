/*
 * Assigns FeedTagActivity's bound fields to views found by id in source and routes clicks on the
 * add-tag layout to onclick through a debouncing listener. The add-tag view is kept here so unbind
 * can detach that listener; unbind then nulls every field and the target, and a second call throws
 * IllegalStateException.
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

public class FeedTagActivity_ViewBinding<T extends FeedTagActivity> implements Unbinder {
  protected T target;

  private View addTagLayView;

  public FeedTagActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The add-tag view is both a field and a click target, so it is looked up once, cast for the
    // field and stored for unbind.
    view = finder.findRequiredView(source, R.id.add_tag_lay, "field 'mAddtag' and method 'onclick'");
    target.mAddtag = finder.castView(view, R.id.add_tag_lay, "field 'mAddtag'", RelativeLayout.class);
    addTagLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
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

    addTagLayView.setOnClickListener(null);
    addTagLayView = null;

    this.target = null;
  }
}
