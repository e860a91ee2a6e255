/*
 * Fills the activity's toolbar and draft list fields by looking up their view ids in the source
 * and casting them, throwing if either view is absent. unbind() nulls those fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.PullRecyclerView;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> implements Unbinder {
  protected T target;

  public DraftBoxActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_draft, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
