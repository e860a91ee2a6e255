package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds a SecondClassifyFragment by building its ViewBinding, which looks up the views at once and
 * serves as the Unbinder.
 */
public final class SecondClassifyFragment_ViewBinder implements ViewBinder<SecondClassifyFragment> {
  @Override
  public Unbinder bind(Finder finder, SecondClassifyFragment target, Object source) {
    return new SecondClassifyFragment_ViewBinding<>(target, finder, source);
  }
}
