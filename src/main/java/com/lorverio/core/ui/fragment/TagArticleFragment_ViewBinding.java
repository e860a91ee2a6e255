/*
 * Gives TagArticleFragment its mRecyclerView from the recyclerView_feed view on construction;
 * unbind sets the field back to null and forgets the fragment.
 */
package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.PullRecyclerView;

/**
 * Binds TagArticleFragment's views (mRecyclerView). A missing id or a wrong view type fails binding
 * at once.
 */
public class TagArticleFragment_ViewBinding<T extends TagArticleFragment> implements Unbinder {
  protected T target;

  public TagArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_feed, "field 'mRecyclerView'", PullRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view field first, then target, leaves the fragment holding no view after unbind
    // and makes a repeat call throw.
    target.mRecyclerView = null;

    this.target = null;
  }
}
