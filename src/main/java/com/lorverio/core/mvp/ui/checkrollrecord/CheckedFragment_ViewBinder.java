/*
 * Gives ButterKnife a binder for CheckedFragment; bind returns the matching ViewBinding over the
 * given target and source.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckedFragment_ViewBinder implements ViewBinder<CheckedFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckedFragment target, Object source) {
    return new CheckedFragment_ViewBinding<>(target, finder, source);
  }
}
