/*
 * Implements the ViewBinder for NewsControllActivity by constructing a
 * NewsControllActivity_ViewBinding for the target and source and returning it as the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsControllActivity_ViewBinder implements ViewBinder<NewsControllActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsControllActivity target, Object source) {
    return new NewsControllActivity_ViewBinding<>(target, finder, source);
  }
}
