/*
 * Fills KindergartenerFragment's mRecyclerView from the view with id recyclerView, a plain
 * RecyclerView unlike the pull-to-refresh lists of the other bindings here, and clears it on
 * unbind.
 */
package com.lorverio.core.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds KindergartenerFragment's views (mRecyclerView). A missing id or a wrong view type fails
 * binding at once.
 */
public class KindergartenerFragment_ViewBinding<T extends KindergartenerFragment> implements Unbinder {
  protected T target;

  public KindergartenerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
