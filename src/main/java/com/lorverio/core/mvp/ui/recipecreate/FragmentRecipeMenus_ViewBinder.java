/*
 * Hands ButterKnife a FragmentRecipeMenus_ViewBinding built from the finder, target and source,
 * returned as the Unbinder for that fragment.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentRecipeMenus_ViewBinder
        implements ViewBinder<FragmentRecipeMenus> {
    @Override
    public Unbinder bind(Finder finder, FragmentRecipeMenus target,
            Object source) {
        return new FragmentRecipeMenus_ViewBinding<>(target, finder, source);
    }
}
