/*
 * Looks up four required views in the source and stores them in the target fragment's fields, then
 * clears those fields again on unbind.
 */
package com.lorverio.core.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class GrowFragment_ViewBinding<T extends GrowFragment> implements Unbinder {
  protected T target;

  public GrowFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the requested
    // class, so the fragment never sees a null field here.
    target.mItem1 = finder.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", RadioButton.class);
    target.mItem2 = finder.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", RadioButton.class);
    target.mGroup = finder.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", RadioGroup.class);
    target.mCircle = finder.findRequiredViewAsType(source, R.id.circle, "field 'mCircle'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call hits the nulled target and throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItem1 = null;
    target.mItem2 = null;
    target.mGroup = null;
    target.mCircle = null;

    // Dropping the target reference keeps unbind single-use.
    this.target = null;
  }
}
