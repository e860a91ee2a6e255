package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds AllInfoMonitorActivity's views (toolbar). A missing id or a wrong view type fails binding
 * at once.
 */
public class AllInfoMonitorActivity_ViewBinding<T extends AllInfoMonitorActivity> implements Unbinder {
  protected T target;

  public AllInfoMonitorActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
