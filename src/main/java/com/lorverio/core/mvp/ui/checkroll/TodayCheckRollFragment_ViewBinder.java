/*
 * Lets ButterKnife bind a TodayCheckRollFragment by creating a TodayCheckRollFragment_ViewBinding
 * for the given target and source.
 */
package com.lorverio.core.mvp.ui.checkroll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TodayCheckRollFragment_ViewBinder implements ViewBinder<TodayCheckRollFragment> {
  @Override public Unbinder bind(Finder finder, TodayCheckRollFragment target, Object source) {
    return new TodayCheckRollFragment_ViewBinding<>(target, finder, source);
  }
}
