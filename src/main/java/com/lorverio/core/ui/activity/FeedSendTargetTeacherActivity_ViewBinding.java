/*
 * Looks up the teacher screen's toolbar, `all_tv`, group tags, student grid and refresh layout in
 * `source` and assigns them to the activity's fields. Clicks on `all_tv` are routed to the
 * parameterless `onClick()` through a debouncing listener. `unbind` clears these fields, detaches
 * that listener and throws if called again.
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

public class FeedSendTargetTeacherActivity_ViewBinding<T extends FeedSendTargetTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that `unbind` can remove the listener after `target.mAll` is nulled.
   */
  private View allTvView;

  public FeedSendTargetTeacherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing view makes the lookup fail, and the description string names the field and method
    // in the error.
    view = finder.findRequiredView(source, R.id.all_tv, "field 'mAll' and method 'onClick'");
    target.mAll = finder.castView(view, R.id.all_tv, "field 'mAll'", TextView.class);
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mGroupTv = finder.findRequiredViewAsType(source, R.id.group_tv, "field 'mGroupTv'", TextView.class);
    target.mGroupLayout = finder.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", TagFlowLayout.class);
    target.mBabyTv = finder.findRequiredViewAsType(source, R.id.baby_tv, "field 'mBabyTv'", TextView.class);
    target.mBabyLayout = finder.findRequiredViewAsType(source, R.id.baby_layout, "field 'mBabyLayout'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails when bindings were already cleared, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAll = null;
    target.mGroupTv = null;
    target.mGroupLayout = null;
    target.mBabyTv = null;
    target.mBabyLayout = null;
    target.mRefreshLayout = null;

    // Only `all_tv` got a listener, so it is the only view that needs detaching.
    allTvView.setOnClickListener(null);
    allTvView = null;
    this.target = null;
  }
}
