/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout from the inflated view by id, and can
 * release them again.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/** {@link Unbinder} for {@link RecipeEditFragment} */
public class RecipeEditFragment_ViewBinding<T extends RecipeEditFragment> implements Unbinder {
  protected T target;

  public RecipeEditFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups, so binding fails when a view id is missing or has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls both view fields and drops the target; a second call throws, because target is then
   * null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipe = null;

    this.target = null;
  }
}
