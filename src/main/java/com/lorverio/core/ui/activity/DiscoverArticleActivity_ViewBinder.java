/*
 * Lets ButterKnife create a DiscoverArticleActivity_ViewBinding each time the article activity is
 * bound.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverArticleActivity_ViewBinder implements ViewBinder<DiscoverArticleActivity> {
  @Override public Unbinder bind(Finder finder, DiscoverArticleActivity target, Object source) {
    return new DiscoverArticleActivity_ViewBinding<>(target, finder, source);
  }
}
