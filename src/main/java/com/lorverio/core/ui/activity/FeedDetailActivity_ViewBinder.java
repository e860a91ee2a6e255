/*
 * Lets ButterKnife bind a FeedDetailActivity: bind builds a FeedDetailActivity_ViewBinding and
 * returns it as the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedDetailActivity_ViewBinder implements ViewBinder<FeedDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedDetailActivity target, Object source) {
    return new FeedDetailActivity_ViewBinding<>(target, finder, source);
  }
}
