/*
 * ButterKnife entry point for RecipeSettingActivity: bind returns a
 * RecipeSettingActivity_ViewBinding that assigns the activity's views and click handlers and later
 * undoes them.
 */
package com.lorverio.core.mvp.ui.recipesetting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipeSettingActivity_ViewBinder implements ViewBinder<RecipeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, RecipeSettingActivity target, Object source) {
    return new RecipeSettingActivity_ViewBinding<>(target, finder, source);
  }
}
