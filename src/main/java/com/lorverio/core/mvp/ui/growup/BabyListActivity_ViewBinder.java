/*
 * Lets ButterKnife bind a BabyListActivity by creating a BabyListActivity_ViewBinding, which is
 * returned as the Unbinder for those bindings.
 */
package com.lorverio.core.mvp.ui.growup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyListActivity_ViewBinder implements ViewBinder<BabyListActivity> {
  @Override
  public Unbinder bind(Finder finder, BabyListActivity target, Object source) {
    return new BabyListActivity_ViewBinding<>(target, finder, source);
  }
}
