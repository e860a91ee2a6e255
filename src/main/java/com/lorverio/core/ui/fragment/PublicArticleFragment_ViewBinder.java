/*
 * Lets ButterKnife bind a PublicArticleFragment by building its PublicArticleFragment_ViewBinding,
 * which does the lookups and is returned for unbinding.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicArticleFragment_ViewBinder implements ViewBinder<PublicArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, PublicArticleFragment target, Object source) {
    return new PublicArticleFragment_ViewBinding<>(target, finder, source);
  }
}
