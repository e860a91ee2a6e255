/*
 * Binds a BabyHelperActivity by creating a BabyHelperActivity_ViewBinding, whose Unbinder later
 * clears those fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyHelperActivity_ViewBinder implements ViewBinder<BabyHelperActivity> {
  @Override public Unbinder bind(final Finder finder, final BabyHelperActivity target,
      Object source) {
    return new BabyHelperActivity_ViewBinding<>(target, finder, source);
  }
}
