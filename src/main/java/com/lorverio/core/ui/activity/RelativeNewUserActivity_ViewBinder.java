/*
 * Factory that ButterKnife calls to bind a RelativeNewUserActivity; it returns a new binding
 * object that looks up the views and can later clear them.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelativeNewUserActivity_ViewBinder implements ViewBinder<RelativeNewUserActivity> {
  @Override
  public Unbinder bind(Finder finder, RelativeNewUserActivity target, Object source) {
    return new RelativeNewUserActivity_ViewBinding<>(target, finder, source);
  }
}
