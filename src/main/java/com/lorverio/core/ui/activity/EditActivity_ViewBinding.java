/*
 * Assigns EditActivity's toolbar and limited edit box by looking up their view ids in the source
 * and casting them, failing if either is missing. unbind() nulls both fields and the target, and
 * throws IllegalStateException if called twice.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.LimitEditTextView;

public class EditActivity_ViewBinding<T extends EditActivity> implements Unbinder {
  protected T target;

  public EditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLimitEditText = finder.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'mLimitEditText'", LimitEditTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLimitEditText = null;

    this.target = null;
  }
}
