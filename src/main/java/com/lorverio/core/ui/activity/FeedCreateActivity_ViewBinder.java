/*
 * Creates a FeedCreateActivity_ViewBinding for a FeedCreateActivity target, passing along the
 * finder and source view.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedCreateActivity_ViewBinder implements ViewBinder<FeedCreateActivity> {
  @Override public Unbinder bind(Finder finder, FeedCreateActivity target, Object source) {
    return new FeedCreateActivity_ViewBinding<>(target, finder, source);
  }
}
