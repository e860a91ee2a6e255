/*
 * Builds a NotifysPushDetailActivity_ViewBinding for the given target and source, and returns it
 * as the Unbinder that later clears those view fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifysPushDetailActivity_ViewBinder implements ViewBinder<NotifysPushDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NotifysPushDetailActivity target, Object source) {
    return new NotifysPushDetailActivity_ViewBinding<>(target, finder, source);
  }
}
