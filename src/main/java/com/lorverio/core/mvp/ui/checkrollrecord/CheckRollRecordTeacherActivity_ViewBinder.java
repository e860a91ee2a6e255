/*
 * Gives ButterKnife a binder for CheckRollRecordTeacherActivity; bind returns a ViewBinding that
 * fills the activity's annotated view fields from source.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckRollRecordTeacherActivity_ViewBinder implements ViewBinder<CheckRollRecordTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckRollRecordTeacherActivity target, Object source) {
    return new CheckRollRecordTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
