/*
 * Gives ButterKnife a StudentManagerActivity_ViewBinding, which assigns that activity's views from
 * the given source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentManagerActivity_ViewBinder implements ViewBinder<StudentManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, StudentManagerActivity target, Object source) {
    return new StudentManagerActivity_ViewBinding<>(target, finder, source);
  }
}
