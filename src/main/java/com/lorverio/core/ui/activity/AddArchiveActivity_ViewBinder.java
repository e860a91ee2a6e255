/*
 * Binds an AddArchiveActivity by building an AddArchiveActivity_ViewBinding for it; the returned
 * Unbinder later clears those bindings.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddArchiveActivity_ViewBinder implements ViewBinder<AddArchiveActivity> {
  @Override public Unbinder bind(final Finder finder, final AddArchiveActivity target,
      Object source) {
    return new AddArchiveActivity_ViewBinding<>(target, finder, source);
  }
}
