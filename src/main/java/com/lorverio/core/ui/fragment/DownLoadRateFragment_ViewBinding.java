package com.lorverio.core.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds DownLoadRateFragment's views (listView). A missing id or a wrong view type fails binding at
 * once.
 */
public class DownLoadRateFragment_ViewBinding<T extends DownLoadRateFragment> implements Unbinder {
  protected T target;

  public DownLoadRateFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
