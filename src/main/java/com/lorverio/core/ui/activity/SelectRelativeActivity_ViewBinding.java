/*
 * Looks up each bound view of SelectRelativeActivity by id and assigns it. The finder fails if a
 * required view is missing or has the wrong type. It also wires the delete-search button to the
 * activity's onClick. unbind undoes all of this by nulling the fields, removing the listener and
 * clearing target, so a second unbind throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class SelectRelativeActivity_ViewBinding<T extends SelectRelativeActivity> implements Unbinder {
  protected T target;

  private View deleteSearchView;

  public SelectRelativeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSearchText = finder.findRequiredViewAsType(source, R.id.edit_text_relative_search, "field 'mSearchText'", EditText.class);
    View view;
    // One lookup serves both the imgView field and the click listener. The view is kept in
    // deleteSearchView so unbind can detach it.
    view = finder.findRequiredView(source, R.id.delete_search, "field 'imgView' and method 'onClick'");
    target.imgView = finder.castView(view, R.id.delete_search, "field 'imgView'", ImageView.class);
    deleteSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = finder.findRequiredViewAsType(source, R.id.listview_contacts_phone, "field 'mListView'", ListView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mSearchText = null;
    target.imgView = null;
    target.mListView = null;
    target.linearLayout = null;

    deleteSearchView.setOnClickListener(null);
    deleteSearchView = null;

    this.target = null;
  }
}
