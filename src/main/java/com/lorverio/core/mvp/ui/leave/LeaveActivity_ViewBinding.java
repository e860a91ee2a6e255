/*
 * Binds LeaveActivity's toolbar and PullRecyclerView from the source through the Finder and clears
 * both in unbind. No listeners are attached here, so unbind only nulls fields.
 */
package com.lorverio.core.mvp.ui.leave;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.PullRecyclerView;

public class LeaveActivity_ViewBinding<T extends LeaveActivity> implements Unbinder {
  protected T target;

  public LeaveActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
