/*
 * Creates a KindergartenCheckActivity_ViewBinding for the activity and returns it as the Unbinder
 * ButterKnife uses to release the views.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KindergartenCheckActivity_ViewBinder implements ViewBinder<KindergartenCheckActivity> {
  @Override public Unbinder bind(Finder finder, KindergartenCheckActivity target, Object source) {
    return new KindergartenCheckActivity_ViewBinding<>(target, finder, source);
  }
}
