/*
 * ButterKnife calls this for a KindergartenCheckActivity. bind creates a binding that does the
 * view lookups, and returns it as the Unbinder that later clears them.
 */
package com.lorverio.core.mvp.ui.kindergartencheck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KindergartenCheckActivity_ViewBinder implements ViewBinder<KindergartenCheckActivity> {
  @Override public Unbinder bind(Finder finder, KindergartenCheckActivity target, Object source) {
    return new KindergartenCheckActivity_ViewBinding<>(target, finder, source);
  }
}
