/*
 * Wires TeacherAskLeaveActivity's twelve view fields to views found in the source. Clicks on the
 * type, start, end and days rows go to the activity's onClick with the clicked view, and onClick
 * tells them apart by id. The constructor makes every lookup and listener at once; unbind nulls
 * the fields, detaches the four listeners and can run only once.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class TeacherAskLeaveActivity_ViewBinding<T extends TeacherAskLeaveActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable rows are held here as well as in the target, so unbind can remove their
   * listeners after the target fields are cleared.
   */
  private View layoutTypeView;

  private View layoutStartView;

  private View layoutEndView;

  private View layoutDaysView;

  public TeacherAskLeaveActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
    // the description string names the field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Each clickable row is looked up once as a plain view and then cast for the field, so the
    // same instance gets the listener.
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'onClick'");
    target.layoutType = finder.castView(view, R.id.layout_type, "field 'layoutType'", RelativeLayout.class);
    layoutTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and passing p0 on
    // lets onClick switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutChangePwd = finder.findRequiredViewAsType(source, R.id.layout_change_pwd, "field 'layoutChangePwd'", TextView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_start, "field 'layoutStart' and method 'onClick'");
    target.layoutStart = finder.castView(view, R.id.layout_start, "field 'layoutStart'", RelativeLayout.class);
    layoutStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_end, "field 'layoutEnd' and method 'onClick'");
    target.layoutEnd = finder.castView(view, R.id.layout_end, "field 'layoutEnd'", RelativeLayout.class);
    layoutEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", EditText.class);
    view = finder.findRequiredView(source, R.id.layout_days, "field 'layoutDays' and method 'onClick'");
    target.layoutDays = finder.castView(view, R.id.layout_days, "field 'layoutDays'", RelativeLayout.class);
    layoutDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditKwords = finder.findRequiredViewAsType(source, R.id.edit_kwords, "field 'mEditKwords'", EditText.class);
    target.mTvLimitNum = finder.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'mTvLimitNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvType = null;
    target.layoutType = null;
    target.layoutChangePwd = null;
    target.tvStartTime = null;
    target.layoutStart = null;
    target.tvEndTime = null;
    target.layoutEnd = null;
    target.tvDay = null;
    target.layoutDays = null;
    target.mEditKwords = null;
    target.mTvLimitNum = null;

    // Removes the listeners, which hold the target, so the views no longer reach the activity
    // after unbinding.
    layoutTypeView.setOnClickListener(null);
    layoutTypeView = null;

    layoutStartView.setOnClickListener(null);
    layoutStartView = null;

    layoutEndView.setOnClickListener(null);
    layoutEndView = null;

    layoutDaysView.setOnClickListener(null);
    layoutDaysView = null;

    this.target = null;
  }
}
