/*
 * Finds the five views the activity uses by id in the given source, assigns them to the activity's
 * fields, and clears them again on unbind. Each lookup goes through findRequiredViewAsType, and
 * the string passed with it names the field the view belongs to. A binding can be unbound only
 * once.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class WishesBoxActivity_ViewBinding<T extends WishesBoxActivity> implements Unbinder {
  protected T target;

  public WishesBoxActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAllStudents = finder.findRequiredViewAsType(source, R.id.tv_all_students, "field 'tvAllStudents'", TextView.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llayoutRoot = finder.findRequiredViewAsType(source, R.id.llayout_root, "field 'llayoutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvAllStudents = null;
    target.tabs = null;
    target.viewpager = null;
    target.llayoutRoot = null;

    // Dropping the reference to the activity marks this binding as spent, which makes later calls
    // fail at the check above.
    this.target = null;
  }
}
