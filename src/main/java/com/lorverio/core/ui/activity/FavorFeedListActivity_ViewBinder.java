/*
 * Creates the view binding for a FavorFeedListActivity; the returned Unbinder is used later to
 * release the bound views.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavorFeedListActivity_ViewBinder implements ViewBinder<FavorFeedListActivity> {
  @Override
  public Unbinder bind(Finder finder, FavorFeedListActivity target, Object source) {
    return new FavorFeedListActivity_ViewBinding<>(target, finder, source);
  }
}
