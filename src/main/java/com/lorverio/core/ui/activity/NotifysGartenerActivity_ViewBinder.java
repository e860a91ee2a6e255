/*
 * Builds a NotifysGartenerActivity_ViewBinding for the given target and source, and returns it as
 * the Unbinder that later releases those view references.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifysGartenerActivity_ViewBinder implements ViewBinder<NotifysGartenerActivity> {
  @Override
  public Unbinder bind(Finder finder, NotifysGartenerActivity target, Object source) {
    return new NotifysGartenerActivity_ViewBinding<>(target, finder, source);
  }
}
