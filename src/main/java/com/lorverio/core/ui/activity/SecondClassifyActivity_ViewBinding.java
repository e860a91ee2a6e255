/*
 * Assigns the activity's toolbar, tabs, view pager and frame container by id from the given
 * source, failing if any view is missing or has the wrong type. It sets all four fields back to
 * null on unbind, and a second unbind throws.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

// Generated code from Butter Knife. Do not modify!
public class SecondClassifyActivity_ViewBinding<T extends SecondClassifyActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields, and cleared by the first unbind.
   */
  protected T target;

  public SecondClassifyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.feedListContainer = finder.findRequiredViewAsType(source, R.id.feed_list_container, "field 'feedListContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.feedListContainer = null;

    this.target = null;
  }
}
