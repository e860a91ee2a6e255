/*
 * Fills the activity's view fields from the source through the Finder and attaches a debounced
 * click handler to the date label that forwards to the activity's onClick. unbind reverses both
 * steps.
 */
package com.lorverio.core.mvp.ui.kindergartencheck;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class KindergartenCheckActivity_ViewBinding<T extends KindergartenCheckActivity> implements Unbinder {
  protected T target;

  private View tvDateView;

  public KindergartenCheckActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted text names the field in that failure message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The date view is kept here so unbind can still detach its listener after the activity's
    // tvDate field has been nulled.
    tvDateView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvDate = null;
    target.recyclerView = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;

    this.target = null;
  }
}
