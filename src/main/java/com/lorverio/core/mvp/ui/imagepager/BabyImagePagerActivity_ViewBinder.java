/*
 * Creates the BabyImagePagerActivity_ViewBinding for the activity and returns it as the Unbinder.
 */
package com.lorverio.core.mvp.ui.imagepager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyImagePagerActivity_ViewBinder implements ViewBinder<BabyImagePagerActivity> {
  @Override public Unbinder bind(Finder finder, BabyImagePagerActivity target, Object source) {
    return new BabyImagePagerActivity_ViewBinding<>(target, finder, source);
  }
}
