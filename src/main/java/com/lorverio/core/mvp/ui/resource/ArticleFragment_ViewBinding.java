/*
 * Fills the fragment's list view and swipe-refresh fields from the source view, both required, and
 * nulls them again on unbind.
 */
package com.lorverio.core.mvp.ui.resource;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds ArticleFragment's views (mListView, mSf). A missing id or a wrong view type fails binding
 * at once.
 */
public class ArticleFragment_ViewBinding<T extends ArticleFragment> implements Unbinder {
  protected T target;

  public ArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names differ from the ids here: mListView comes from R.id.listView and mSf from
    // R.id.sf. The quoted names are the ones shown in binding errors.
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mSf = finder.findRequiredViewAsType(source, R.id.sf, "field 'mSf'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSf = null;

    this.target = null;
  }
}
