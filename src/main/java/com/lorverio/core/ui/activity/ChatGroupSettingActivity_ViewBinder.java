/*
 * Lets ButterKnife create a ChatGroupSettingActivity_ViewBinding for each bind of the settings
 * activity.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatGroupSettingActivity_ViewBinder implements ViewBinder<ChatGroupSettingActivity> {
  @Override public Unbinder bind(Finder finder, ChatGroupSettingActivity target, Object source) {
    return new ChatGroupSettingActivity_ViewBinding<>(target, finder, source);
  }
}
