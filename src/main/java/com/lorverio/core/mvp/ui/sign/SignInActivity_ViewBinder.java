/*
 * Butter Knife entry point that binds a SignInActivity by creating a SignInActivity_ViewBinding
 * for the given finder and source.
 */
package com.lorverio.core.mvp.ui.sign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override public Unbinder bind(Finder finder, SignInActivity target, Object source) {
    return new SignInActivity_ViewBinding<>(target, finder, source);
  }
}
