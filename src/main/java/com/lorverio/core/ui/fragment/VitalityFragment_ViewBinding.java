package com.lorverio.core.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds VitalityFragment's views (listview). A missing id or a wrong view type fails binding at
 * once.
 */
public class VitalityFragment_ViewBinding<T extends VitalityFragment> implements Unbinder {
  protected T target;

  public VitalityFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
