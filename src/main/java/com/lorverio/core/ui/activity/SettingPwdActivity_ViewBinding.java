/*
 * Binds the toolbar, the three password boxes and the modify button of a SettingPwdActivity from
 * source, and nulls them on unbind. Every lookup is required and typed, so a missing id or a view
 * of another class fails at bind time, before onClick can run. No listener is set here; the
 * activity attaches its own click listener to the button after binding.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class SettingPwdActivity_ViewBinding<T extends SettingPwdActivity> implements Unbinder {
  protected T target;

  public SettingPwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.current_pwd = finder.findRequiredViewAsType(source, R.id.current_pwd, "field 'current_pwd'", EditText.class);
    target.new_pwd = finder.findRequiredViewAsType(source, R.id.new_pwd, "field 'new_pwd'", EditText.class);
    target.new_pwd_again = finder.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'new_pwd_again'", EditText.class);
    target.btn__modify = finder.findRequiredViewAsType(source, R.id.btn__modify, "field 'btn__modify'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.current_pwd = null;
    target.new_pwd = null;
    target.new_pwd_again = null;
    target.btn__modify = null;

    this.target = null;
  }
}
