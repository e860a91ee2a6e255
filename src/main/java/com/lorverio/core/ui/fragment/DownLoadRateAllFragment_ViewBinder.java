/*
 * Creates the view binding for a DownLoadRateAllFragment, returning a
 * DownLoadRateAllFragment_ViewBinding as the Unbinder ButterKnife uses for its bound fields.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownLoadRateAllFragment_ViewBinder implements ViewBinder<DownLoadRateAllFragment> {
  @Override public Unbinder bind(Finder finder, DownLoadRateAllFragment target, Object source) {
    return new DownLoadRateAllFragment_ViewBinding<>(target, finder, source);
  }
}
