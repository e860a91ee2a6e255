/*
 * ButterKnife entry point for ReceiverTargetLeaderActivity: bind passes the finder, activity and
 * view source to the matching ViewBinding and returns it as the Unbinder.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiverTargetLeaderActivity_ViewBinder implements ViewBinder<ReceiverTargetLeaderActivity> {
  @Override
  public Unbinder bind(Finder finder, ReceiverTargetLeaderActivity target, Object source) {
    return new ReceiverTargetLeaderActivity_ViewBinding<>(target, finder, source);
  }
}
