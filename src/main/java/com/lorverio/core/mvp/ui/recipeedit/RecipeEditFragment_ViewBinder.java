package com.lorverio.core.mvp.ui.recipeedit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** {@link ViewBinder} for {@link RecipeEditFragment} */
public final class RecipeEditFragment_ViewBinder implements ViewBinder<RecipeEditFragment> {
  /**
   * Creates the binding, which looks up the fragment's views at once; the returned Unbinder
   * releases them.
   */
  @Override public Unbinder bind(Finder finder, RecipeEditFragment target, Object source) {
    return new RecipeEditFragment_ViewBinding<>(target, finder, source);
  }
}
