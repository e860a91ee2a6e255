/*
 * ButterKnife's entry point for this activity: bind builds a
 * GroupCreateUpdateActivity_ViewBinding, which finds the views and serves as the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupCreateUpdateActivity_ViewBinder implements ViewBinder<GroupCreateUpdateActivity> {
  @Override public Unbinder bind(Finder finder, GroupCreateUpdateActivity target, Object source) {
    return new GroupCreateUpdateActivity_ViewBinding<>(target, finder, source);
  }
}
