package com.lorverio.core.mvp.ui.wishesbox;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds WishesBoxFragment's views (recyclerView). A missing id or a wrong view type fails binding
 * at once.
 */
public class WishesBoxFragment_ViewBinding<T extends WishesBoxFragment> implements Unbinder {
  protected T target;

  public WishesBoxFragment_ViewBinding(T target, Finder finder, Object source) {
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
