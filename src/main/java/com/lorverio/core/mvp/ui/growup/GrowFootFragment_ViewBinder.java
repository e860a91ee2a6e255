/*
 * Creates a GrowFootFragment_ViewBinding for the target and returns it as the Unbinder that later
 * releases the bound views.
 */
package com.lorverio.core.mvp.ui.growup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowFootFragment_ViewBinder implements ViewBinder<GrowFootFragment> {
  @Override
  public Unbinder bind(Finder finder, GrowFootFragment target, Object source) {
    return new GrowFootFragment_ViewBinding<>(target, finder, source);
  }
}
