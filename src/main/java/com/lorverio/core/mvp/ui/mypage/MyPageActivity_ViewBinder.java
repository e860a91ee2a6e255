/*
 * Binds a MyPageActivity by creating a MyPageActivity_ViewBinding, whose constructor does the
 * lookups, and returns it as the Unbinder.
 */
package com.lorverio.core.mvp.ui.mypage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPageActivity_ViewBinder implements ViewBinder<MyPageActivity> {
  @Override public Unbinder bind(Finder finder, MyPageActivity target, Object source) {
    return new MyPageActivity_ViewBinding<>(target, finder, source);
  }
}
