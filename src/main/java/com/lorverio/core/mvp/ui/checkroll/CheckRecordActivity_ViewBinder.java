/*
 * Connects CheckRecordActivity to ButterKnife: bind creates a CheckRecordActivity_ViewBinding,
 * which looks up the views and attaches the click listeners.
 */
package com.lorverio.core.mvp.ui.checkroll;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckRecordActivity_ViewBinder implements ViewBinder<CheckRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckRecordActivity target, Object source) {
    return new CheckRecordActivity_ViewBinding<>(target, finder, source);
  }
}
