/*
 * Factory that ButterKnife calls to bind a SearchKeyWordActivity; it returns a new
 * SearchKeyWordActivity_ViewBinding for the target and view source.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchKeyWordActivity_ViewBinder implements ViewBinder<SearchKeyWordActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchKeyWordActivity target, Object source) {
    return new SearchKeyWordActivity_ViewBinding<>(target, finder, source);
  }
}
