/*
 * Connects FeedSendTargetGartenerActivity's @BindView fields and its onClick handler to the views
 * found in a source through the Finder. The constructor looks up each required view by id and
 * stores it in the activity's field. It also gives the three header toggles a
 * DebouncingOnClickListener that forwards to target.onClick, and keeps those three views in
 * private fields. unbind reverses this: it nulls the activity's fields, removes the three click
 * listeners, and clears target so that a second call throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

public class FeedSendTargetGartenerActivity_ViewBinding<T extends FeedSendTargetGartenerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  protected T target;

  private View view2131624211;

  private View view2131624213;

  private View view2131624216;

  public FeedSendTargetGartenerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.all_tv, "field 'mAll' and method 'onClick'");
    target.mAll = finder.castView(view, R.id.all_tv, "field 'mAll'", TextView.class);
    // Kept so unbind can detach this listener after the activity's own field is cleared.
    view2131624211 = view;
    // doClick passes the tapped view to the activity's single onClick router, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_check_tv, "field 'mClassCheck' and method 'onClick'");
    target.mClassCheck = finder.castView(view, R.id.class_check_tv, "field 'mClassCheck'", TextView.class);
    view2131624213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClassLayout = finder.findRequiredViewAsType(source, R.id.class_layout, "field 'mClassLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.teacher_check_tv, "field 'mTeacherCheck' and method 'onClick'");
    target.mTeacherCheck = finder.castView(view, R.id.teacher_check_tv, "field 'mTeacherCheck'", TextView.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAccountLayout = finder.findRequiredViewAsType(source, R.id.account_layout, "field 'mAccountLayout'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAll = null;
    target.mClassCheck = null;
    target.mClassLayout = null;
    target.mTeacherCheck = null;
    target.mAccountLayout = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the saved views, because the activity fields were already
    // nulled above.
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624213.setOnClickListener(null);
    view2131624213 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;

    this.target = null;
  }
}
