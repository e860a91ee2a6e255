/*
 * Supplies the binder for StudentManagerFragment: bind returns a
 * StudentManagerFragment_ViewBinding that looks up the fragment's views in the given source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentManagerFragment_ViewBinder implements ViewBinder<StudentManagerFragment> {
  @Override public Unbinder bind(Finder finder, StudentManagerFragment target, Object source) {
    return new StudentManagerFragment_ViewBinding<>(target, finder, source);
  }
}
