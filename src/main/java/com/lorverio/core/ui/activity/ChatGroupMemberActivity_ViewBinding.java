/*
 * Finds the toolbar and the member grid of a ChatGroupMemberActivity by id and stores them in its
 * fields. unbind nulls both fields and then the target, so calling it twice throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class ChatGroupMemberActivity_ViewBinding<T extends ChatGroupMemberActivity> implements Unbinder {
  protected T target;

  public ChatGroupMemberActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view fails here, and the error message names the field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.gridview_group_member, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toolbar = null;
    target.mGridView = null;

    this.target = null;
  }
}
