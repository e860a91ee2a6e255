/*
 * Creates a NotifysDetailActivity_ViewBinding for the target activity and source and returns it as
 * the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifysDetailActivity_ViewBinder implements ViewBinder<NotifysDetailActivity> {
  @Override public Unbinder bind(Finder finder, NotifysDetailActivity target, Object source) {
    return new NotifysDetailActivity_ViewBinding<>(target, finder, source);
  }
}
