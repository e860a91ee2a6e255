/*
 * Fills the toolbar, avatar and collapsing title fields of a HomePageActivity from the given
 * source, and clears them again later. The constructor does every lookup at once. unbind nulls the
 * three fields and drops the target, so a later call fails.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  protected T target;

  public HomePageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with the field
    // name in the message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCircleImageView = finder.findRequiredViewAsType(source, R.id.item_feed_avatar, "field 'mCircleImageView'", CircleImageView.class);
    target.mItemFeedName = finder.findRequiredViewAsType(source, R.id.item_feed_name, "field 'mItemFeedName'", CollapsingToolbarLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCircleImageView = null;
    target.mItemFeedName = null;

    this.target = null;
  }
}
