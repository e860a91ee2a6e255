/*
 * Factory that ButterKnife calls to bind a SchoolContactActivity; it returns a new
 * SchoolContactActivity_ViewBinding for the target and view source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SchoolContactActivity_ViewBinder implements ViewBinder<SchoolContactActivity> {
  @Override
  public Unbinder bind(Finder finder, SchoolContactActivity target, Object source) {
    return new SchoolContactActivity_ViewBinding<>(target, finder, source);
  }
}
