/*
 * Looks up the toolbar and list view when constructed and releases both in unbind, which must not
 * be called twice.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds SettingRoleActivity's views (mToolbar, mListView). A missing id or a wrong view type fails
 * binding at once.
 */
public class SettingRoleActivity_ViewBinding<T extends SettingRoleActivity> implements Unbinder {
  protected T target;

  public SettingRoleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The last argument makes the lookup fail if the view with this id is not a Toolbar.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the views so they do not outlive the activity through these fields.
    target.mToolbar = null;
    target.mListView = null;

    this.target = null;
  }
}
