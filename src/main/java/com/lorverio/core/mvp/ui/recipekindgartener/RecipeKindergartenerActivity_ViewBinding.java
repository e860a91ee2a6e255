/*
 * Connects the activity's annotated fields to views looked up by id, and sends clicks on the three
 * floating buttons to the activity's onClick. The constructor does every lookup at once. unbind
 * reverses that work by nulling each field and removing the click listeners, and it may be called
 * only once.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.mvp.view.FloatMenu;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class RecipeKindergartenerActivity_ViewBinding<T extends RecipeKindergartenerActivity> implements Unbinder {
  protected T target;

  private View addView;

  private View editView;

  private View settingView;

  public RecipeKindergartenerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the view is missing or has another type, and the string names
    // the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.floatMenu = finder.findRequiredViewAsType(source, R.id.float_menu, "field 'floatMenu'", FloatMenu.class);
    View view;
    view = finder.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onClick'");
    target.fabAdd = finder.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    // Each button is kept in a field so that unbind can remove its listener later.
    addView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_edit, "field 'fabEdit' and method 'onClick'");
    target.fabEdit = finder.castView(view, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_setting, "field 'fabSetting' and method 'onClick'");
    target.fabSetting = finder.castView(view, R.id.fab_setting, "field 'fabSetting'", FloatingActionButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menu = finder.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.floatMenu = null;
    target.fabAdd = null;
    target.fabEdit = null;
    target.fabSetting = null;
    target.menu = null;

    // Removing the listeners drops their reference to the activity.
    addView.setOnClickListener(null);
    addView = null;
    editView.setOnClickListener(null);
    editView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    this.target = null;
  }
}
