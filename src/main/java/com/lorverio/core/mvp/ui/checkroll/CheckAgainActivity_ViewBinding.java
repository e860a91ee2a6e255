/*
 * Sets the activity's toolbar and frame fields from required views in source. unbind sets them
 * back to null.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class CheckAgainActivity_ViewBinding<T extends CheckAgainActivity> implements Unbinder {
  protected T target;

  public CheckAgainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame = finder.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.frame = null;

    this.target = null;
  }
}
