/*
 * Lets ButterKnife create a CloudRateActivity_ViewBinding each time the ranking activity is bound.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CloudRateActivity_ViewBinder implements ViewBinder<CloudRateActivity> {
  @Override public Unbinder bind(Finder finder, CloudRateActivity target, Object source) {
    return new CloudRateActivity_ViewBinding<>(target, finder, source);
  }
}
