/*
 * Creates the FeedActivity_ViewBinding that looks up FeedActivity's views and attaches its click
 * handlers.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedActivity_ViewBinder implements ViewBinder<FeedActivity> {
  @Override public Unbinder bind(Finder finder, FeedActivity target, Object source) {
    return new FeedActivity_ViewBinding<>(target, finder, source);
  }
}
