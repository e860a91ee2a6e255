/*
 * Builds an ArticleFragment_ViewBinding for the fragment and view source and returns it as the
 * Unbinder for those bindings.
 */
package com.lorverio.core.mvp.ui.resource;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleFragment_ViewBinder implements ViewBinder<ArticleFragment> {
  @Override public Unbinder bind(Finder finder, ArticleFragment target, Object source) {
    return new ArticleFragment_ViewBinding<>(target, finder, source);
  }
}
