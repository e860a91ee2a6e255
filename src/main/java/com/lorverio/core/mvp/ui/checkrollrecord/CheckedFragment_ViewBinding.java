package com.lorverio.core.mvp.ui.checkrollrecord;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds CheckedFragment's views (recyclerView). A missing id or a wrong view type fails binding at
 * once.
 */
public class CheckedFragment_ViewBinding<T extends CheckedFragment> implements Unbinder {
  protected T target;

  public CheckedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
