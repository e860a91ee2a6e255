/*
 * Entry point ButterKnife calls to bind a WishesBoxFragment; it just creates a
 * WishesBoxFragment_ViewBinding for the target and the view source.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WishesBoxFragment_ViewBinder implements ViewBinder<WishesBoxFragment> {
  @Override
  public Unbinder bind(Finder finder, WishesBoxFragment target, Object source) {
    return new WishesBoxFragment_ViewBinding<>(target, finder, source);
  }
}
