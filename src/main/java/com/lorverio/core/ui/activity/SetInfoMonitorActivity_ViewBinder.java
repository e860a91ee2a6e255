/*
 * Hands ButterKnife's bind request to a new SetInfoMonitorActivity_ViewBinding, which does the
 * view lookups and is returned for unbinding.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetInfoMonitorActivity_ViewBinder implements ViewBinder<SetInfoMonitorActivity> {
  @Override
  public Unbinder bind(Finder finder, SetInfoMonitorActivity target, Object source) {
    return new SetInfoMonitorActivity_ViewBinding<>(target, finder, source);
  }
}
