/*
 * Builds a NoReadFragment_ViewBinding for the target and view source and returns it as the
 * Unbinder.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoReadFragment_ViewBinder implements ViewBinder<NoReadFragment> {
  @Override
  public Unbinder bind(Finder finder, NoReadFragment target, Object source) {
    return new NoReadFragment_ViewBinding<>(target, finder, source);
  }
}
