package com.lorverio.core.mvp.ui.recipekindgartener;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for an activity and returns it as the Unbinder that later releases
 * those views.
 */
public final class RecipeKindergartenerActivity_ViewBinder implements ViewBinder<RecipeKindergartenerActivity> {
  @Override public Unbinder bind(Finder finder, RecipeKindergartenerActivity target, Object source) {
    return new RecipeKindergartenerActivity_ViewBinding<>(target, finder, source);
  }
}
