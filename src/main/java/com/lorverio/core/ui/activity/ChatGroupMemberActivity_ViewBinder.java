/*
 * Binds a ChatGroupMemberActivity by creating a ChatGroupMemberActivity_ViewBinding, whose
 * Unbinder clears the bound views later.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatGroupMemberActivity_ViewBinder implements ViewBinder<ChatGroupMemberActivity> {
  @Override public Unbinder bind(final Finder finder, final ChatGroupMemberActivity target,
      Object source) {
    return new ChatGroupMemberActivity_ViewBinding<>(target, finder, source);
  }
}
