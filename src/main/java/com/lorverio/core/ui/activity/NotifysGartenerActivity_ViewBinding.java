/*
 * Fills the toolbar and recycler-view fields of NotifysGartenerActivity from the source when
 * constructed, and sets them back to null in unbind.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.PullRecyclerView;

public class NotifysGartenerActivity_ViewBinding<T extends NotifysGartenerActivity> implements Unbinder {
  protected T target;

  public NotifysGartenerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_notifys, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target. Setting the fields to null
    // lets the activity's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
