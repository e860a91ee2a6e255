/*
 * On construction, finds the toolbar and frame in the source and stores them on the activity;
 * unbind clears them again. findRequiredViewAsType fails when a view is absent or has another
 * type.
 */
package com.lorverio.core.mvp.ui.growup;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class KinderGartenGrowFileActivity_ViewBinding<T extends KinderGartenGrowFileActivity> implements Unbinder {
  protected T target;

  public KinderGartenGrowFileActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame = finder.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.frame = null;

    this.target = null;
  }
}
