/*
 * Assigns the fragment's title and list views from the source when constructed, and clears them
 * again on unbind.
 */
package com.lorverio.core.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class SearchKeyWordFragment_ViewBinding<T extends SearchKeyWordFragment> implements Unbinder {
  protected T target;

  public SearchKeyWordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required; the description string names the field if the lookup fails.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listview = null;

    this.target = null;
  }
}
