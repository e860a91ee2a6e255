/*
 * Implements ButterKnife's ViewBinder contract for SettingPwdActivity by returning the binding,
 * whose unbind clears the fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingPwdActivity_ViewBinder implements ViewBinder<SettingPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingPwdActivity target, Object source) {
    return new SettingPwdActivity_ViewBinding<>(target, finder, source);
  }
}
