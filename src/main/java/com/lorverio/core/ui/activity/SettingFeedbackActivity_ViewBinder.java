/*
 * Implements ButterKnife's ViewBinder contract for SettingFeedbackActivity by returning the
 * binding, whose unbind clears the fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingFeedbackActivity_ViewBinder implements ViewBinder<SettingFeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingFeedbackActivity target, Object source) {
    return new SettingFeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
