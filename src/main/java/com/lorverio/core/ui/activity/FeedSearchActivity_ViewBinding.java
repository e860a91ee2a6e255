/*
 * Connects FeedSearchActivity's annotated fields to views in its layout and undoes that on unbind.
 * The constructor looks up each view by id, casts it to the field's type and assigns it. It also
 * gives the delete-all view a debouncing click listener that calls the activity's onClick. unbind
 * clears those fields and the listener, and a second unbind throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ScrollListView;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

public class FeedSearchActivity_ViewBinding<T extends FeedSearchActivity> implements Unbinder {
  protected T target;

  private View searchDeleteAllView;

  public FeedSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchResultLayout = finder.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", FrameLayout.class);
    target.mLayoutCommon = finder.findRequiredViewAsType(source, R.id.tag_flow_layout_common, "field 'mLayoutCommon'", TagFlowLayout.class);
    View view;
    // This view is kept in searchDeleteAllView so that unbind can remove the click listener
    // registered here.
    view = finder.findRequiredView(source, R.id.search_delete_all, "field 'mSearchDeleteAll' and method 'onClick'");
    target.mSearchDeleteAll = finder.castView(view, R.id.search_delete_all, "field 'mSearchDeleteAll'", TextView.class);
    searchDeleteAllView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mSearchListView = finder.findRequiredViewAsType(source, R.id.listview_search_local, "field 'mSearchListView'", ScrollListView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.search_history_layout, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes a second call fail instead
    // of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mToolbar = null;
    target.searchResultLayout = null;
    target.mLayoutCommon = null;
    target.mSearchDeleteAll = null;
    target.mSearchListView = null;
    target.mScrollView = null;

    searchDeleteAllView.setOnClickListener(null);
    searchDeleteAllView = null;

    this.target = null;
  }
}
