/*
 * Lets ButterKnife bind FeedSendTargetGartenerActivity by returning a new
 * FeedSendTargetGartenerActivity_ViewBinding for the given target and source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedSendTargetGartenerActivity_ViewBinder implements ViewBinder<FeedSendTargetGartenerActivity> {
  @Override public Unbinder bind(Finder finder, FeedSendTargetGartenerActivity target, Object source) {
    return new FeedSendTargetGartenerActivity_ViewBinding<>(target, finder, source);
  }
}
