/*
 * Assigns the toolbar and the limited edit text from source into a SettingFeedbackActivity, and
 * nulls both on unbind. Each lookup throws if its id is absent or the view has the wrong type.
 * unbind throws if it is called after the target was already cleared.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.LimitEditTextView;

public class SettingFeedbackActivity_ViewBinding<T extends SettingFeedbackActivity> implements Unbinder {
  protected T target;

  public SettingFeedbackActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFeedbackEdittext = finder.findRequiredViewAsType(source, R.id.feedback_edittext, "field 'mFeedbackEdittext'", LimitEditTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mFeedbackEdittext = null;

    this.target = null;
  }
}
