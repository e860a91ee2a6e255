/*
 * Fills each view field of StudentDetailActivity from its layout and clears them again on unbind.
 * The constructor looks up every id as a required view of the declared type, so a missing or
 * mistyped view fails at bind time, and the quoted field name identifies it in the failure.
 * unbind() nulls every field and then the stored target, so the fields must not be used after it.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class StudentDetailActivity_ViewBinding<T extends StudentDetailActivity> implements Unbinder {
  protected T target;

  public StudentDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The order of lookups does not matter. Each one reads only its own id from the source.
    target.name = finder.findRequiredViewAsType(source, R.id.baby_name, "field 'name'", TextView.class);
    target.rlName = finder.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.baby_gender, "field 'gender'", TextView.class);
    target.rlSexy = finder.findRequiredViewAsType(source, R.id.rl_sexy, "field 'rlSexy'", RelativeLayout.class);
    target.birthday = finder.findRequiredViewAsType(source, R.id.baby_birthday, "field 'birthday'", TextView.class);
    target.rlBirthday = finder.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.babyLayout = finder.findRequiredViewAsType(source, R.id.baby_layout, "field 'babyLayout'", LinearLayout.class);
    target.role = finder.findRequiredViewAsType(source, R.id.baby_parent_name, "field 'role'", TextView.class);
    target.rlMain = finder.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.baby_parent_phone, "field 'phone'", TextView.class);
    target.rlMainPhone = finder.findRequiredViewAsType(source, R.id.rl_main_phone, "field 'rlMainPhone'", RelativeLayout.class);
    target.layout_p = finder.findRequiredViewAsType(source, R.id.baby_parent_p_layout, "field 'layout_p'", LinearLayout.class);
    target.otherLayout = finder.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.layout_other = finder.findRequiredViewAsType(source, R.id.baby_parent_other_layout, "field 'layout_other'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.rlName = null;
    target.gender = null;
    target.rlSexy = null;
    target.birthday = null;
    target.rlBirthday = null;
    target.babyLayout = null;
    target.role = null;
    target.rlMain = null;
    target.phone = null;
    target.rlMainPhone = null;
    target.layout_p = null;
    target.otherLayout = null;
    target.layout_other = null;
    target.toolbar = null;

    // Dropping the target reference ends this binding's hold on the activity and marks it as
    // cleared.
    this.target = null;
  }
}
