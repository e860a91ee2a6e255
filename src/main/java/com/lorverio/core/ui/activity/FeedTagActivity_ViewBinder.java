/*
 * Builds the FeedTagActivity view binding; the returned Unbinder later releases its views and
 * click listener.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedTagActivity_ViewBinder implements ViewBinder<FeedTagActivity> {
  @Override public Unbinder bind(Finder finder, FeedTagActivity target, Object source) {
    return new FeedTagActivity_ViewBinding<>(target, finder, source);
  }
}
