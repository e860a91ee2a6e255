/*
 * Assigns the activity's two text fields and its toolbar by id from the given source. It fails if
 * a view is missing or has the wrong type, and sets the fields back to null on unbind.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

// Generated code from Butter Knife. Do not modify!
public class RelativeNewUserActivity_ViewBinding<T extends RelativeNewUserActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields. It is set to null by the first unbind, so a second call
   * throws.
   */
  protected T target;

  public RelativeNewUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCall = finder.findRequiredViewAsType(source, R.id.new_relative_call, "field 'mCall'", EditText.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.new_relative_phone, "field 'mPhone'", EditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCall = null;
    target.mPhone = null;
    target.toolbar = null;

    this.target = null;
  }
}
