/*
 * Binds the fragment's four views and the commit button's click handler, and undoes both on
 * unbind. The constructor looks each view up by id in source and assigns it straight to the
 * target's fields, so those fields must not be private. unbind clears the fields and the listener;
 * calling it a second time throws.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class TodayCheckRollFragment_ViewBinding<T extends TodayCheckRollFragment> implements Unbinder {
  protected T target;

  private View btnCommitView;

  public TodayCheckRollFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw if the id is absent; the quoted text names the field in that
    // error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoCheck = finder.findRequiredViewAsType(source, R.id.tv_no_check, "field 'tvNoCheck'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener ignores further clicks that arrive before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlayoutBottom = finder.findRequiredViewAsType(source, R.id.rlayout_bottom, "field 'rlayoutBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvNoCheck = null;
    target.btnCommit = null;
    target.rlayoutBottom = null;

    // The button view is kept in btnCommitView so its listener can be removed here.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
