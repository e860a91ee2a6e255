/*
 * Sets the activity's toolbar and recylce fields from views found in source. unbind later sets
 * them back to null and drops the target.
 */
package com.lorverio.core.mvp.ui.bbyhelp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class BbyHelpActivity_ViewBinding<T extends BbyHelpActivity> implements Unbinder {
  protected T target;

  public BbyHelpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type fails here and does not
    // leave the field null.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recylce = finder.findRequiredViewAsType(source, R.id.recylce, "field 'recylce'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recylce = null;

    this.target = null;
  }
}
