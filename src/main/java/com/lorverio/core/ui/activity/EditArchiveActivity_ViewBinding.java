/*
 * Assigns EditArchiveActivity's toolbar, limited edit box, edit container layout and image grid by
 * looking up each view id in the source and casting it to the field's type; a missing view makes
 * the lookup throw. unbind() nulls all four fields and the target, and throws
 * IllegalStateException when called again after the bindings are cleared.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.LimitEditTextView;

public class EditArchiveActivity_ViewBinding<T extends EditArchiveActivity> implements Unbinder {
  protected T target;

  public EditArchiveActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.eidt_content, "field 'mEditText'", LimitEditTextView.class);
    target.llayoutEidt = finder.findRequiredViewAsType(source, R.id.llayout_eidt, "field 'llayoutEidt'", LinearLayout.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mEditText = null;
    target.llayoutEidt = null;
    target.gridView = null;

    this.target = null;
  }
}
