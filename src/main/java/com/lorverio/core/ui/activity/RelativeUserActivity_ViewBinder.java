/*
 * Factory that ButterKnife calls to bind a RelativeUserActivity; it returns a new
 * RelativeUserActivity_ViewBinding built from the target and view source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelativeUserActivity_ViewBinder implements ViewBinder<RelativeUserActivity> {
  @Override
  public Unbinder bind(Finder finder, RelativeUserActivity target, Object source) {
    return new RelativeUserActivity_ViewBinding<>(target, finder, source);
  }
}
