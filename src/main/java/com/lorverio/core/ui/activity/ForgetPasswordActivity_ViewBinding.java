/*
 * Looks up each of ForgetPasswordActivity's bound views by id in source, casts it to its field
 * type and assigns it, and routes clicks on the code and submit buttons to onViewClicked through
 * debouncing listeners. Both button views are also kept here so unbind can clear their listeners
 * after nulling every field. unbind refuses a second call with IllegalStateException.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View forgetPwdGetVerifyView;
  private View forgetPwdReloginView;

  public ForgetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.forgetPwdPhone = finder.findRequiredViewAsType(source, R.id.forget_pwd_phone, "field 'forgetPwdPhone'", EditText.class);
    // showLayout later replaces this listener with null, and the handler puts a plain listener
    // back at the end of the countdown, so debouncing on the code button lasts only until the
    // first code request.
    view = finder.findRequiredView(source, R.id.forget_pwd_get_verify, "field 'forgetPwdGetVerify' and method 'onViewClicked'");
    target.forgetPwdGetVerify = finder.castView(view, R.id.forget_pwd_get_verify, "field 'forgetPwdGetVerify'", Button.class);
    forgetPwdGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.forgetPwdVerify = finder.findRequiredViewAsType(source, R.id.forget_pwd_verify, "field 'forgetPwdVerify'", EditText.class);
    target.forgetPwdNew = finder.findRequiredViewAsType(source, R.id.forget_pwd_new, "field 'forgetPwdNew'", EditText.class);
    target.forgetPwdNewAgain = finder.findRequiredViewAsType(source, R.id.forget_pwd_new_again, "field 'forgetPwdNewAgain'", EditText.class);
    // The submit button keeps this debounced listener until unbind.
    view = finder.findRequiredView(source, R.id.forget_pwd_relogin, "field 'forgetPwdRelogin' and method 'onViewClicked'");
    target.forgetPwdRelogin = finder.castView(view, R.id.forget_pwd_relogin, "field 'forgetPwdRelogin'", Button.class);
    forgetPwdReloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.forgetPwdPhone = null;
    target.forgetPwdGetVerify = null;
    target.forgetPwdVerify = null;
    target.forgetPwdNew = null;
    target.forgetPwdNewAgain = null;
    target.forgetPwdRelogin = null;

    // Clears whatever listener the button holds at that moment, including the one restored at the
    // end of a countdown.
    forgetPwdGetVerifyView.setOnClickListener(null);
    forgetPwdGetVerifyView = null;
    forgetPwdReloginView.setOnClickListener(null);
    forgetPwdReloginView = null;

    this.target = null;
  }
}
