/*
 * Links RecipeEditActivity to the binding class that performs its view lookups.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipeEditActivity_ViewBinder implements ViewBinder<RecipeEditActivity> {
    @Override
    public Unbinder bind(Finder finder, RecipeEditActivity target, Object source) {
        // The binding finds the views in its constructor; the returned Unbinder releases them.
        return new RecipeEditActivity_ViewBinding<>(target, finder, source);
    }
}
