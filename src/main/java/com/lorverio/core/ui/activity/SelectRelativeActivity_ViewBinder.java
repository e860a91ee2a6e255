/*
 * Creates the binding that fills SelectRelativeActivity's view fields and click listener when
 * ButterKnife.bind runs with the activity.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectRelativeActivity_ViewBinder implements ViewBinder<SelectRelativeActivity> {
  @Override public Unbinder bind(Finder finder, SelectRelativeActivity target, Object source) {
    return new SelectRelativeActivity_ViewBinding<>(target, finder, source);
  }
}
