/*
 * Creates an ActiveTagActivity_ViewBinding for the target and returns it as the Unbinder that
 * later releases those bindings.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActiveTagActivity_ViewBinder implements ViewBinder<ActiveTagActivity> {
    @Override
    public Unbinder bind(Finder finder, ActiveTagActivity target, Object source) {
        return new ActiveTagActivity_ViewBinding<>(target, finder, source);
    }
}
