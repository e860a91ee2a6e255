/*
 * Hooks FeedFragment into ButterKnife: bind wraps the target, finder and source in a new
 * FeedFragment_ViewBinding and returns it as the Unbinder.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedFragment_ViewBinder implements ViewBinder<FeedFragment> {
  @Override public Unbinder bind(Finder finder, FeedFragment target, Object source) {
    return new FeedFragment_ViewBinding<>(target, finder, source);
  }
}
