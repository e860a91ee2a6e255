/*
 * Entry point ButterKnife calls to bind a WishesBoxActivity; it just creates a
 * WishesBoxActivity_ViewBinding for the target and the view source.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WishesBoxActivity_ViewBinder implements ViewBinder<WishesBoxActivity> {
  @Override
  public Unbinder bind(Finder finder, WishesBoxActivity target, Object source) {
    return new WishesBoxActivity_ViewBinding<>(target, finder, source);
  }
}
