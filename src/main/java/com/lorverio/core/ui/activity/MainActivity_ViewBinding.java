/*
 * Looks up fourteen views in the given source by resource id and stores each one in a field of the
 * target MainActivity. Clicks on six of them (the image view, the circle image, the three floating
 * buttons and the number text) go to the target's single onClick through debouncing listeners. The
 * constructor does all the binding at once. unbind reverses it by nulling the target's fields,
 * detaching the six listeners and dropping the target, so it can run only once per binding.
 */
package com.lorverio.core.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.utils.bottomtab.BottomNavigationBar;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.ScrollListView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each clickable view is also kept here, apart from the target's field, so unbind can still
   * remove its click listener after the target's fields have been nulled.
   */
  private View viewCircleimageview;

  private View viewImageView;

  private View viewFabOne;

  private View viewFabTwo;

  private View viewFabTree;

  private View viewNumber;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, and the quoted
   * description names the field and method in the error. The target is final so the anonymous
   * listeners can call target.onClick.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // One local is reused for each clickable view: it is found as a plain View, cast to the
    // field's type, remembered in its private field, then given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView' and method 'onClick'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'", ImageView.class);
    viewImageView = view;
    // The listener forwards the clicked view itself, so the target's onClick must tell the six
    // sources apart by id. The debouncing base drops repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.circleimageview, "field 'mCircleimageview' and method 'onClick'");
    target.mCircleimageview = finder.castView(view, R.id.circleimageview, "field 'mCircleimageview'", CircleImageView.class);
    viewCircleimageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.drawerLeft = finder.findRequiredViewAsType(source, R.id.drawer_left, "field 'drawerLeft'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.fab_one, "field 'fabOne' and method 'onClick'");
    target.fabOne = finder.castView(view, R.id.fab_one, "field 'fabOne'", FloatingActionButton.class);
    viewFabOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_two, "field 'fabTwo' and method 'onClick'");
    target.fabTwo = finder.castView(view, R.id.fab_two, "field 'fabTwo'", FloatingActionButton.class);
    viewFabTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_tree, "field 'fabTree' and method 'onClick'");
    target.fabTree = finder.castView(view, R.id.fab_tree, "field 'fabTree'", FloatingActionButton.class);
    viewFabTree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menu = finder.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
    target.scrollList = finder.findRequiredViewAsType(source, R.id.scrollList, "field 'scrollList'", ScrollListView.class);
    view = finder.findRequiredView(source, R.id.number, "field 'number' and method 'onClick'");
    target.number = finder.castView(view, R.id.number, "field 'number'", TextView.class);
    viewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.orgName = finder.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.detName = finder.findRequiredViewAsType(source, R.id.det_name, "field 'detName'", TextView.class);
    target.mBottomBar = finder.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomBar'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mDrawerLayout = null;
    target.mImageView = null;
    target.mCircleimageview = null;
    target.drawerLeft = null;
    target.fabOne = null;
    target.fabTwo = null;
    target.fabTree = null;
    target.menu = null;
    target.scrollList = null;
    target.number = null;
    target.orgName = null;
    target.detName = null;
    target.mBottomBar = null;

    // Detaching the listeners stops the views from holding a reference back to the target.
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewCircleimageview.setOnClickListener(null);
    viewCircleimageview = null;
    viewFabOne.setOnClickListener(null);
    viewFabOne = null;
    viewFabTwo.setOnClickListener(null);
    viewFabTwo = null;
    viewFabTree.setOnClickListener(null);
    viewFabTree = null;
    viewNumber.setOnClickListener(null);
    viewNumber = null;

    // Clearing the target last makes any later unbind call hit the exception above.
    this.target = null;
  }
}
