/*
 * Returns a new ParkServiceFragment_ViewBinding for the target and view source, as the Unbinder
 * that later clears it.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkServiceFragment_ViewBinder implements ViewBinder<ParkServiceFragment> {
  @Override
  public Unbinder bind(Finder finder, ParkServiceFragment target, Object source) {
    return new ParkServiceFragment_ViewBinding<>(target, finder, source);
  }
}
