/*
 * Lets ButterKnife bind a GrowFileFragment by creating a GrowFileFragment_ViewBinding, which is
 * returned as the Unbinder for those bindings.
 */
package com.lorverio.core.mvp.ui.growup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GrowFileFragment_ViewBinder implements ViewBinder<GrowFileFragment> {
  @Override
  public Unbinder bind(Finder finder, GrowFileFragment target, Object source) {
    return new GrowFileFragment_ViewBinding<>(target, finder, source);
  }
}
