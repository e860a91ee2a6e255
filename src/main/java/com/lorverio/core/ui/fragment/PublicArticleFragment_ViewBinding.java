/*
 * Looks up the tab strip, pager, avatar image and name text by id and stores them in a
 * PublicArticleFragment's fields, failing if any id is missing or holds a view of another class.
 * unbind nulls those four fields and then the target, so a second call throws.
 */
package com.lorverio.core.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class PublicArticleFragment_ViewBinding<T extends PublicArticleFragment> implements Unbinder {
  protected T target;

  public PublicArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.circleimage = finder.findRequiredViewAsType(source, R.id.circleimage, "field 'circleimage'", CircleImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;
    target.circleimage = null;
    target.name = null;

    this.target = null;
  }
}
