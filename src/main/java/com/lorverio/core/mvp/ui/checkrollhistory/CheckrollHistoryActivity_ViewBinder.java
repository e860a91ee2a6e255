/*
 * Bridges the binding framework's bind call for CheckrollHistoryActivity to
 * CheckrollHistoryActivity_ViewBinding, whose constructor looks up and assigns the activity's
 * views.
 */
package com.lorverio.core.mvp.ui.checkrollhistory;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckrollHistoryActivity_ViewBinder implements ViewBinder<CheckrollHistoryActivity> {
  @Override public Unbinder bind(Finder finder, CheckrollHistoryActivity target, Object source) {
    return new CheckrollHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
