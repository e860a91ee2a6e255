/*
 * Assigns the activity's toolbar and recycler view fields by id on construction, failing if either
 * view is missing or has another type; unbind nulls both fields and the stored target, so a second
 * unbind throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.PullRecyclerView;

public class NotifyParentActivity_ViewBinding<T extends NotifyParentActivity> implements Unbinder {
  protected T target;

  public NotifyParentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_feed, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
