/*
 * Implements ButterKnife's ViewBinder for DownLoadRateFragment: each bind call builds a new
 * DownLoadRateFragment_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownLoadRateFragment_ViewBinder implements ViewBinder<DownLoadRateFragment> {
  @Override public Unbinder bind(Finder finder, DownLoadRateFragment target, Object source) {
    return new DownLoadRateFragment_ViewBinding<>(target, finder, source);
  }
}
