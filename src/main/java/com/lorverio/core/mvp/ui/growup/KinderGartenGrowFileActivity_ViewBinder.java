/*
 * Creates the KinderGartenGrowFileActivity_ViewBinding that does the field lookups, and returns it
 * as the Unbinder.
 */
package com.lorverio.core.mvp.ui.growup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KinderGartenGrowFileActivity_ViewBinder implements ViewBinder<KinderGartenGrowFileActivity> {
  @Override public Unbinder bind(Finder finder, KinderGartenGrowFileActivity target, Object source) {
    return new KinderGartenGrowFileActivity_ViewBinding<>(target, finder, source);
  }
}
