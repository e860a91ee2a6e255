package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds a SendFragment by building its ViewBinding, which looks up the views at once and serves as
 * the Unbinder.
 */
public final class SendFragment_ViewBinder implements ViewBinder<SendFragment> {
  @Override
  public Unbinder bind(Finder finder, SendFragment target, Object source) {
    return new SendFragment_ViewBinding<>(target, finder, source);
  }
}
