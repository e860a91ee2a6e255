/*
 * Lets ButterKnife bind FeedSendTargetParentActivity by creating its
 * FeedSendTargetParentActivity_ViewBinding for the given target and source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedSendTargetParentActivity_ViewBinder implements ViewBinder<FeedSendTargetParentActivity> {
  @Override public Unbinder bind(Finder finder, FeedSendTargetParentActivity target, Object source) {
    return new FeedSendTargetParentActivity_ViewBinding<>(target, finder, source);
  }
}
