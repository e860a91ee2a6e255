/*
 * Lets ButterKnife bind a KinderGartenFragment by creating a KinderGartenFragment_ViewBinding over
 * the given source, which also serves as the returned Unbinder.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KinderGartenFragment_ViewBinder implements ViewBinder<KinderGartenFragment> {
  @Override public Unbinder bind(Finder finder, KinderGartenFragment target, Object source) {
    return new KinderGartenFragment_ViewBinding<>(target, finder, source);
  }
}
