/*
 * Implements ButterKnife's ViewBinder contract for SettingRoleActivity by returning the binding,
 * whose unbind clears the fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingRoleActivity_ViewBinder implements ViewBinder<SettingRoleActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingRoleActivity target, Object source) {
    return new SettingRoleActivity_ViewBinding<>(target, finder, source);
  }
}
