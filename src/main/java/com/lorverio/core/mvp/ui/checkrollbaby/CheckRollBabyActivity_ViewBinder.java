/*
 * Creates a CheckRollBabyActivity_ViewBinding for the activity, which ButterKnife returns as the
 * Unbinder that later releases the bound views.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckRollBabyActivity_ViewBinder implements ViewBinder<CheckRollBabyActivity> {
  @Override public Unbinder bind(Finder finder, CheckRollBabyActivity target, Object source) {
    return new CheckRollBabyActivity_ViewBinding<>(target, finder, source);
  }
}
