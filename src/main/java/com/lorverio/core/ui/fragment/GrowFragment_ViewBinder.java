/*
 * Supplies ButterKnife with the binder for GrowFragment by creating a GrowFragment_ViewBinding
 * that fills its view fields from the given source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowFragment_ViewBinder implements ViewBinder<GrowFragment> {
  @Override
  public Unbinder bind(Finder finder, GrowFragment target, Object source) {
    return new GrowFragment_ViewBinding<>(target, finder, source);
  }
}
