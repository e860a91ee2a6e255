/*
 * Binds a RechargeActivity by building a RechargeActivity_ViewBinding from the finder and source
 * and returning it as the Unbinder.
 */
package com.lorverio.core.mvp.ui.mypage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivity_ViewBinding<>(target, finder, source);
  }
}
