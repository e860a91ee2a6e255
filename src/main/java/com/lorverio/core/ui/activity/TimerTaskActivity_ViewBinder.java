/*
 * Gives ButterKnife the entry point for TimerTaskActivity: bind creates a
 * TimerTaskActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimerTaskActivity_ViewBinder implements ViewBinder<TimerTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, TimerTaskActivity target, Object source) {
    return new TimerTaskActivity_ViewBinding<>(target, finder, source);
  }
}
