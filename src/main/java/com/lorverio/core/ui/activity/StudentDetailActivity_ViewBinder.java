/*
 * Gives ButterKnife a StudentDetailActivity_ViewBinding, which looks up and assigns that
 * activity's views from the given source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentDetailActivity_ViewBinder implements ViewBinder<StudentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, StudentDetailActivity target, Object source) {
    return new StudentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
