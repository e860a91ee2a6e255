/*
 * Supplies the binder for StudentManagerGroupFragment: bind returns a
 * StudentManagerGroupFragment_ViewBinding that finds its three views in the given source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentManagerGroupFragment_ViewBinder implements ViewBinder<StudentManagerGroupFragment> {
  @Override public Unbinder bind(Finder finder, StudentManagerGroupFragment target, Object source) {
    return new StudentManagerGroupFragment_ViewBinding<>(target, finder, source);
  }
}
