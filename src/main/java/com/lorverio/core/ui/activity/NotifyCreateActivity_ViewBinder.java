/*
 * Creates a NotifyCreateActivity_ViewBinding for a target, which binds its views and click
 * handlers at once, and returns it for unbinding later.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyCreateActivity_ViewBinder implements ViewBinder<NotifyCreateActivity> {
  @Override
  public Unbinder bind(Finder finder, NotifyCreateActivity target, Object source) {
    return new NotifyCreateActivity_ViewBinding<>(target, finder, source);
  }
}
