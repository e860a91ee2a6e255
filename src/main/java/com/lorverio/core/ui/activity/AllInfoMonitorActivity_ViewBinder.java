/*
 * Binds an AllInfoMonitorActivity by creating an AllInfoMonitorActivity_ViewBinding, whose
 * Unbinder clears the bindings later.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllInfoMonitorActivity_ViewBinder implements ViewBinder<AllInfoMonitorActivity> {
  @Override public Unbinder bind(final Finder finder, final AllInfoMonitorActivity target,
      Object source) {
    return new AllInfoMonitorActivity_ViewBinding<>(target, finder, source);
  }
}
