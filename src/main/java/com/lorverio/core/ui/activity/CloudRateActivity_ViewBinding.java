/*
 * Assigns the ranking activity's toolbar and tab layout from the source and clears both on unbind.
 * Missing views throw at bind time.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CommonTabLayout;

public class CloudRateActivity_ViewBinding<T extends CloudRateActivity> implements Unbinder {
  protected T target;

  public CloudRateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabFenyun = finder.findRequiredViewAsType(source, R.id.tab_fenyun, "field 'tabFenyun'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabFenyun = null;

    this.target = null;
  }
}
