/*
 * Factory that ButterKnife calls to bind a SecondClassifyActivity; it returns a new
 * SecondClassifyActivity_ViewBinding for the target and view source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecondClassifyActivity_ViewBinder implements ViewBinder<SecondClassifyActivity> {
  @Override
  public Unbinder bind(Finder finder, SecondClassifyActivity target, Object source) {
    return new SecondClassifyActivity_ViewBinding<>(target, finder, source);
  }
}
