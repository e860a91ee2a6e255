/*
 * Binds NotifyCreateActivity's widget fields from its layout and routes four clickable views to
 * the activity's single onClick method through debouncing listeners. The views that get listeners
 * are also kept in private fields, so unbind can detach those listeners after clearing the
 * activity's fields. Every lookup is required, so a missing id fails at bind time, and unbind may
 * run only once.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;

public class NotifyCreateActivity_ViewBinding<T extends NotifyCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners; layout_select has no activity field, so
   * selectView is the only reference to that view here.
   */
  private View recordEditTextView;
  private View emojButtonView;
  private View selectsView;
  private View selectView;

  public NotifyCreateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The description names both the field and the method that need this view, for the finder's
    // error message if the view is missing.
    view = finder.findRequiredView(source, R.id.record_edittext, "field 'mEditText' and method 'onClick'");
    target.mEditText = finder.castView(view, R.id.record_edittext, "field 'mEditText'", LimitEditTextView.class);
    recordEditTextView = view;
    // The debouncing listener ignores a click that comes too soon after one it has handled, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_record_emoj, "field 'btnRecordEmoj' and method 'onClick'");
    target.btnRecordEmoj = finder.castView(view, R.id.btn_record_emoj, "field 'btnRecordEmoj'", ImageView.class);
    emojButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnAddTag = finder.findRequiredViewAsType(source, R.id.btn_add_tag, "field 'btnAddTag'", ImageView.class);
    target.btnRecordPic = finder.findRequiredViewAsType(source, R.id.btn_record_pic, "field 'btnRecordPic'", ImageView.class);
    target.btnRecordVideo = finder.findRequiredViewAsType(source, R.id.btn_record_video, "field 'btnRecordVideo'", ImageView.class);
    target.mSelectRight = finder.findRequiredViewAsType(source, R.id.text_select_right, "field 'mSelectRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_selects, "field 'mSelectTime' and method 'onClick'");
    target.mSelectTime = finder.castView(view, R.id.layout_selects, "field 'mSelectTime'", RelativeLayout.class);
    selectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutExpression = finder.findRequiredViewAsType(source, R.id.layout_expression, "field 'mLayoutExpression'", ExpressionLayout.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.btn_record_time, "field 'mTime'", TextView.class);
    // This id only gets a click handler and no field, so it is looked up without a cast.
    view = finder.findRequiredView(source, R.id.layout_select, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mEditText = null;
    target.btnRecordEmoj = null;
    target.btnAddTag = null;
    target.btnRecordPic = null;
    target.btnRecordVideo = null;
    target.mSelectRight = null;
    target.mSelectTime = null;
    target.mLayoutExpression = null;
    target.mTime = null;

    // The listeners themselves are removed, not just the references, so these views no longer call
    // into the activity.
    recordEditTextView.setOnClickListener(null);
    recordEditTextView = null;
    emojButtonView.setOnClickListener(null);
    emojButtonView = null;
    selectsView.setOnClickListener(null);
    selectsView = null;
    selectView.setOnClickListener(null);
    selectView = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
