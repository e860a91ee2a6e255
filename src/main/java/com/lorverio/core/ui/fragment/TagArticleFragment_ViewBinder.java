/*
 * Returns a TagArticleFragment_ViewBinding for the target, which is how ButterKnife binds that
 * fragment's views.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagArticleFragment_ViewBinder implements ViewBinder<TagArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, TagArticleFragment target, Object source) {
    return new TagArticleFragment_ViewBinding(target, finder, source);
  }
}
