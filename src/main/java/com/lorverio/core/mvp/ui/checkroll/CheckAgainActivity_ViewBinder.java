/*
 * Connects CheckAgainActivity to ButterKnife: bind returns a CheckAgainActivity_ViewBinding, which
 * looks up the views and acts as the Unbinder.
 */
package com.lorverio.core.mvp.ui.checkroll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckAgainActivity_ViewBinder implements ViewBinder<CheckAgainActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckAgainActivity target, Object source) {
    return new CheckAgainActivity_ViewBinding<>(target, finder, source);
  }
}
