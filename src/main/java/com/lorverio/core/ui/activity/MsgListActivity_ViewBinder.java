/*
 * Implements the ViewBinder for MsgListActivity by constructing a MsgListActivity_ViewBinding,
 * which binds its toolbar and list and can later unbind them.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgListActivity_ViewBinder implements ViewBinder<MsgListActivity> {
  @Override
  public Unbinder bind(Finder finder, MsgListActivity target, Object source) {
    return new MsgListActivity_ViewBinding<>(target, finder, source);
  }
}
