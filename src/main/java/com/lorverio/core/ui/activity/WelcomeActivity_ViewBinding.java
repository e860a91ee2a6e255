/*
 * Fills WelcomeActivity's container and skip label fields by view id, and unbind nulls them again.
 * findRequiredViewAsType throws if either view is missing or of another type.
 */
package com.lorverio.core.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.jumpView = finder.findRequiredViewAsType(source, R.id.jump_tv, "field 'jumpView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.jumpView = null;

    this.target = null;
  }
}
