/*
 * Fills LoginActivity's view fields by resource id and routes clicks on the button and both text
 * links to LoginActivity.onClick. unbind clears those fields and listeners again. The binding
 * holds its target until unbind, and unbind may run only once.
 */
package com.lorverio.core.ui.activity;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove the listeners that were set on them.
   */
  private View btnClickView;

  private View registerClickView;

  private View forgetClickView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time when a view is missing or has the wrong type, instead
    // of leaving a null field.
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", AutoCompleteTextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a Button.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnClickView = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // current one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register link gets the same debounced routing; onClick tells the views apart by id.
    view = finder.findRequiredView(source, R.id.textview_register, "field 'textviewRegister' and method 'onClick'");
    target.textviewRegister = finder.castView(view, R.id.textview_register, "field 'textviewRegister'", TextView.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_forget, "field 'textviewForget' and method 'onClick'");
    target.textviewForget = finder.castView(view, R.id.textview_forget, "field 'textviewForget'", TextView.class);
    forgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without click handlers. The four radio buttons correspond to the ids
    // that initDebugLayout and its listener switch on.
    target.mLayoutDebug = finder.findRequiredViewAsType(source, R.id.layout_debug, "field 'mLayoutDebug'", RelativeLayout.class);
    target.mLayoutMain = finder.findRequiredViewAsType(source, R.id.layout_login_main, "field 'mLayoutMain'", RelativeLayout.class);
    target.mLayoutLogin = finder.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", RelativeLayout.class);
    target.mRadiogroup = finder.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.loginLayout = finder.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.loginVersion = finder.findRequiredViewAsType(source, R.id.login_version, "field 'loginVersion'", TextView.class);
    target.radiobuttonDev = finder.findRequiredViewAsType(source, R.id.radiobutton_dev, "field 'radiobuttonDev'", RadioButton.class);
    target.radiobuttonTest = finder.findRequiredViewAsType(source, R.id.radiobutton_test, "field 'radiobuttonTest'", RadioButton.class);
    target.radiobuttonStage = finder.findRequiredViewAsType(source, R.id.radiobutton_stage, "field 'radiobuttonStage'", RadioButton.class);
    target.radiobuttonProd = finder.findRequiredViewAsType(source, R.id.radiobutton_prod, "field 'radiobuttonProd'", RadioButton.class);
    target.gesturesOverlay = finder.findRequiredViewAsType(source, R.id.gestures_overlay, "field 'gesturesOverlay'", GestureOverlayView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because target is set to null at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds these views after unbind.
    target.username = null;
    target.password = null;
    target.btn = null;
    target.textviewRegister = null;
    target.textviewForget = null;
    target.mLayoutDebug = null;
    target.mLayoutMain = null;
    target.mLayoutLogin = null;
    target.mRadiogroup = null;
    target.loginLayout = null;
    target.loginVersion = null;
    target.radiobuttonDev = null;
    target.radiobuttonTest = null;
    target.radiobuttonStage = null;
    target.radiobuttonProd = null;
    target.gesturesOverlay = null;

    // Listeners are removed before the references are dropped, so the views stop calling onClick
    // on the old target.
    btnClickView.setOnClickListener(null);
    btnClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;

    this.target = null;
  }
}
