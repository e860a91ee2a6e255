/*
 * Connects AccountInfoActivity to ButterKnife: bind builds an AccountInfoActivity_ViewBinding for
 * the given target, finder and source and returns it as the Unbinder.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountInfoActivity_ViewBinder implements ViewBinder<AccountInfoActivity> {
  @Override public Unbinder bind(Finder finder, AccountInfoActivity target, Object source) {
    return new AccountInfoActivity_ViewBinding<>(target, finder, source);
  }
}
