/*
 * Binds a SearchKeyWordFragment by building its ViewBinding, which looks up the views at once and
 * is returned as the Unbinder.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchKeyWordFragment_ViewBinder implements ViewBinder<SearchKeyWordFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchKeyWordFragment target, Object source) {
    return new SearchKeyWordFragment_ViewBinding<>(target, finder, source);
  }
}
