/*
 * Fills the activity's toolbar and recyclerView fields from the bound layout and clears them again
 * on unbind. The activity must not use either field after unbind, because both are then null.
 */
package com.lorverio.core.mvp.ui.growup;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds BabyListActivity's views (toolbar, recyclerView). A missing id or a wrong view type fails
 * binding at once.
 */
public class BabyListActivity_ViewBinding<T extends BabyListActivity> implements Unbinder {
  protected T target;

  public BabyListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
