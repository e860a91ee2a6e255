/*
 * Creates the view binding for a DraftBoxActivity; the returned Unbinder is what later clears the
 * bound views.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DraftBoxActivity_ViewBinder implements ViewBinder<DraftBoxActivity> {
  @Override
  public Unbinder bind(Finder finder, DraftBoxActivity target, Object source) {
    return new DraftBoxActivity_ViewBinding<>(target, finder, source);
  }
}
