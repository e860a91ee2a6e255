/*
 * Creates the view binding for a TeacherAskLeaveActivity and returns it as the Unbinder used later
 * to clear those bindings.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherAskLeaveActivity_ViewBinder implements ViewBinder<TeacherAskLeaveActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherAskLeaveActivity target, Object source) {
    return new TeacherAskLeaveActivity_ViewBinding<>(target, finder, source);
  }
}
