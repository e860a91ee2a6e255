/*
 * ButterKnife entry point for RecipeKindergartenerFragment: bind returns a
 * RecipeKindergartenerFragment_ViewBinding, which looks up the fragment's views in source and also
 * acts as the Unbinder.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipeKindergartenerFragment_ViewBinder implements ViewBinder<RecipeKindergartenerFragment> {
  @Override public Unbinder bind(Finder finder, RecipeKindergartenerFragment target, Object source) {
    return new RecipeKindergartenerFragment_ViewBinding<>(target, finder, source);
  }
}
