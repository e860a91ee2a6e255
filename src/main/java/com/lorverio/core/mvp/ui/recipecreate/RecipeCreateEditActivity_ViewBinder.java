/*
 * Hands ButterKnife a RecipeCreateEditActivity_ViewBinding, which looks up the toolbar, tabs and
 * pager on the given source and is returned as the Unbinder.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecipeCreateEditActivity_ViewBinder
        implements ViewBinder<RecipeCreateEditActivity> {
    @Override
    public Unbinder bind(Finder finder, RecipeCreateEditActivity target,
            Object source) {
        return new RecipeCreateEditActivity_ViewBinding<>(target, finder, source);
    }
}
