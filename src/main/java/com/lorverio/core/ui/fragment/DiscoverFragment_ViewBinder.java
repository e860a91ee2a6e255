/*
 * Creates the view binding for a DiscoverFragment, giving ButterKnife an Unbinder that fills the
 * fragment's bound fields from source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverFragment_ViewBinder implements ViewBinder<DiscoverFragment> {
  @Override public Unbinder bind(Finder finder, DiscoverFragment target, Object source) {
    return new DiscoverFragment_ViewBinding<>(target, finder, source);
  }
}
