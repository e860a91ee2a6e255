/*
 * Supplies ButterKnife with the binder for HistoryClassifyFragment, returning a
 * HistoryClassifyFragment_ViewBinding for the given target and source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryClassifyFragment_ViewBinder implements ViewBinder<HistoryClassifyFragment> {
  @Override
  public Unbinder bind(Finder finder, HistoryClassifyFragment target, Object source) {
    return new HistoryClassifyFragment_ViewBinding<>(target, finder, source);
  }
}
