/*
 * Fills the toolbar, name editor and student grid fields of a GroupCreateUpdateActivity from the
 * given source, and clears them again later. The constructor does every lookup at once. unbind
 * nulls the three fields and drops the target, so a later call fails.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.BabyGridView;
import com.lorverio.core.widget.LimitTextEditView;

public class GroupCreateUpdateActivity_ViewBinding<T extends GroupCreateUpdateActivity> implements Unbinder {
  protected T target;

  public GroupCreateUpdateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with the field
    // name in the message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edittext_group_create, "field 'mEditText'", LimitTextEditView.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.gridview_group_create, "field 'mGridView'", BabyGridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mEditText = null;
    target.mGridView = null;

    this.target = null;
  }
}
