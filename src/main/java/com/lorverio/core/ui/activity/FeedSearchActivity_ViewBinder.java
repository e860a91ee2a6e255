/*
 * Creates the FeedSearchActivity_ViewBinding that wires the activity's views and returns it as the
 * Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedSearchActivity_ViewBinder implements ViewBinder<FeedSearchActivity> {
  @Override public Unbinder bind(Finder finder, FeedSearchActivity target, Object source) {
    return new FeedSearchActivity_ViewBinding<>(target, finder, source);
  }
}
