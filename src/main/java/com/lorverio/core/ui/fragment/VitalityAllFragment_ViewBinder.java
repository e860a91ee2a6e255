/*
 * Gives ButterKnife a VitalityAllFragment_ViewBinding for the target, so VitalityAllFragment's
 * @BindView fields are filled through this class.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VitalityAllFragment_ViewBinder implements ViewBinder<VitalityAllFragment> {
  @Override
  public Unbinder bind(Finder finder, VitalityAllFragment target, Object source) {
    return new VitalityAllFragment_ViewBinding(target, finder, source);
  }
}
