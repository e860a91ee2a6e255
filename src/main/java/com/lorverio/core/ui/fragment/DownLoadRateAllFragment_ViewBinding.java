package com.lorverio.core.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds DownLoadRateAllFragment's views (listView). A missing id or a wrong view type fails binding
 * at once.
 */
public class DownLoadRateAllFragment_ViewBinding<T extends DownLoadRateAllFragment> implements Unbinder {
  protected T target;

  public DownLoadRateAllFragment_ViewBinding(T target, Finder finder, Object source) {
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
