/*
 * Registers FindFragment with ButterKnife: bind returns a new FindFragment_ViewBinding over the
 * target, finder and source, and that object later clears the bindings.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override public Unbinder bind(Finder finder, FindFragment target, Object source) {
    return new FindFragment_ViewBinding<>(target, finder, source);
  }
}
