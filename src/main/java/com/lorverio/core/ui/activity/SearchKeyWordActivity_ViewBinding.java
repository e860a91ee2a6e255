/*
 * Assigns the activity's search view, toolbar and result frame by id from the given source,
 * failing if a view is missing or has the wrong type. It sets the same three fields back to null
 * on unbind.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

// Generated code from Butter Knife. Do not modify!
public class SearchKeyWordActivity_ViewBinding<T extends SearchKeyWordActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. It is cleared by the first unbind, so calling
   * unbind again throws IllegalStateException.
   */
  protected T target;

  public SearchKeyWordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchResultLayout = finder.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mToolbar = null;
    target.searchResultLayout = null;

    this.target = null;
  }
}
