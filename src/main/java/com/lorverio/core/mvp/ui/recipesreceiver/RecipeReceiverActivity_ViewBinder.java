/*
 * Builds a RecipeReceiverActivity_ViewBinding for the given activity and view source, returning it
 * as the Unbinder that later clears those bindings.
 */
package com.lorverio.core.mvp.ui.recipesreceiver;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipeReceiverActivity_ViewBinder implements ViewBinder<RecipeReceiverActivity> {
  @Override public Unbinder bind(Finder finder, RecipeReceiverActivity target, Object source) {
    return new RecipeReceiverActivity_ViewBinding<>(target, finder, source);
  }
}
