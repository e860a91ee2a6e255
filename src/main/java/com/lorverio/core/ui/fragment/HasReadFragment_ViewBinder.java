/*
 * Supplies ButterKnife with the binder for HasReadFragment by creating a
 * HasReadFragment_ViewBinding for the given target and source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HasReadFragment_ViewBinder implements ViewBinder<HasReadFragment> {
  @Override
  public Unbinder bind(Finder finder, HasReadFragment target, Object source) {
    return new HasReadFragment_ViewBinding<>(target, finder, source);
  }
}
