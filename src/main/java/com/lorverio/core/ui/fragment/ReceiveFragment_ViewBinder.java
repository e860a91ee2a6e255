/*
 * ButterKnife entry point that creates a ReceiveFragment_ViewBinding, which fills the fragment's
 * bound views from the given source.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiveFragment_ViewBinder implements ViewBinder<ReceiveFragment> {
  @Override public Unbinder bind(Finder finder, ReceiveFragment target, Object source) {
    return new ReceiveFragment_ViewBinding<>(target, finder, source);
  }
}
