/*
 * Connects BbyHelpActivity to ButterKnife: bind creates a BbyHelpActivity_ViewBinding, which sets
 * the view fields and serves as the returned Unbinder.
 */
package com.lorverio.core.mvp.ui.bbyhelp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BbyHelpActivity_ViewBinder implements ViewBinder<BbyHelpActivity> {
  @Override
  public Unbinder bind(Finder finder, BbyHelpActivity target, Object source) {
    return new BbyHelpActivity_ViewBinding<>(target, finder, source);
  }
}
