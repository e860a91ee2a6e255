/*
 * Returns a VitalityFragment_ViewBinding so ButterKnife can bind VitalityFragment's annotated
 * views.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VitalityFragment_ViewBinder implements ViewBinder<VitalityFragment> {
  @Override
  public Unbinder bind(Finder finder, VitalityFragment target, Object source) {
    return new VitalityFragment_ViewBinding(target, finder, source);
  }
}
