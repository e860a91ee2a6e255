/*
 * Finds the toolbar and the four settings rows in the source, assigns them to the activity's
 * fields, and attaches a click listener to each row that calls the activity's onClick. The row
 * views are kept so that unbind can remove those listeners. unbind clears the activity's view
 * fields and the listeners, and a second call throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class ChatGroupSettingActivity_ViewBinding<T extends ChatGroupSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so unbind can detach the click listeners.
   */
  private View headView;
  private View nameView;
  private View memberView;
  private View myCardView;

  public ChatGroupSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description string only names the field and method in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.group_setting_head, "field 'groupSettingHead' and method 'onClick'");
    target.groupSettingHead = finder.castView(view, R.id.group_setting_head, "field 'groupSettingHead'", CircleImageView.class);
    headView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_setting_name, "field 'groupSettingName' and method 'onClick'");
    target.groupSettingName = finder.castView(view, R.id.group_setting_name, "field 'groupSettingName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_setting_member, "field 'groupSettingMember' and method 'onClick'");
    target.groupSettingMember = finder.castView(view, R.id.group_setting_member, "field 'groupSettingMember'", TextView.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_setting_my_card, "field 'groupSettingMyCard' and method 'onClick'");
    target.groupSettingMyCard = finder.castView(view, R.id.group_setting_my_card, "field 'groupSettingMyCard'", TextView.class);
    myCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.groupSettingHead = null;
    target.groupSettingName = null;
    target.groupSettingMember = null;
    target.groupSettingMyCard = null;

    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    myCardView.setOnClickListener(null);
    myCardView = null;

    this.target = null;
  }
}
