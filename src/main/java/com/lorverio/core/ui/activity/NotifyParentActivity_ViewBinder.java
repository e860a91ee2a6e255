/*
 * Creates a NotifyParentActivity_ViewBinding for the target activity and source and returns it as
 * the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyParentActivity_ViewBinder implements ViewBinder<NotifyParentActivity> {
  @Override public Unbinder bind(Finder finder, NotifyParentActivity target, Object source) {
    return new NotifyParentActivity_ViewBinding<>(target, finder, source);
  }
}
