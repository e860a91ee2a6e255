/*
 * Creates a NotifyTeacherActivity_ViewBinding for the target activity and source and returns it as
 * the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyTeacherActivity_ViewBinder implements ViewBinder<NotifyTeacherActivity> {
  @Override public Unbinder bind(Finder finder, NotifyTeacherActivity target, Object source) {
    return new NotifyTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
