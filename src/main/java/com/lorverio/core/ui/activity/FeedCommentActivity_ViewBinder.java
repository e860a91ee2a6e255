/*
 * Creates the FeedCommentActivity_ViewBinding that attaches FeedCommentActivity's views and its
 * click handlers for the text field and emoji button.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedCommentActivity_ViewBinder implements ViewBinder<FeedCommentActivity> {
  @Override public Unbinder bind(Finder finder, FeedCommentActivity target, Object source) {
    return new FeedCommentActivity_ViewBinding<>(target, finder, source);
  }
}
