/*
 * Creates the TeacherGrowFileActivity_ViewBinding for the activity and returns it as the Unbinder.
 */
package com.lorverio.core.mvp.ui.growup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherGrowFileActivity_ViewBinder implements ViewBinder<TeacherGrowFileActivity> {
  @Override public Unbinder bind(Finder finder, TeacherGrowFileActivity target, Object source) {
    return new TeacherGrowFileActivity_ViewBinding<>(target, finder, source);
  }
}
