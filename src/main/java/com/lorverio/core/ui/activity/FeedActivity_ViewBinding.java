/*
 * Binds FeedActivity's annotated fields to views found in source and routes clicks on fab, top,
 * refresh and title to the activity's onClick. The constructor looks up each required view and
 * casts it to the field's type; each clickable view is also kept in a private field so unbind can
 * detach its listener later. unbind nulls every bound field, then removes the listeners, then
 * clears target, so a second call throws IllegalStateException.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class FeedActivity_ViewBinding<T extends FeedActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the fab view so unbind can remove its listener.
   */
  private View view2131624201;

  /**
   * Holds the top button view for the same purpose.
   */
  private View view2131623963;

  /**
   * Holds the refresh button view for the same purpose.
   */
  private View view2131624200;

  /**
   * Holds the title view for the same purpose.
   */
  private View view2131624040;

  public FeedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup uses the quoted text to describe the field when the view is missing or
    // has the wrong type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131624201 = view;
    // The debouncing listener ignores rapid repeat taps and passes the tapped view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
    target.top = finder.castView(view, R.id.top, "field 'top'", ImageView.class);
    view2131623963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'", TextView.class);
    view2131624040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pop = finder.findRequiredViewAsType(source, R.id.pop, "field 'pop'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.fab = null;
    target.tabLayout = null;
    target.top = null;
    target.refresh = null;
    target.title = null;
    target.pop = null;
    target.imageView = null;

    // Listeners are removed through the saved views rather than the activity's fields, because
    // those fields were already nulled above.
    view2131624201.setOnClickListener(null);
    view2131624201 = null;
    view2131623963.setOnClickListener(null);
    view2131623963 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;
    view2131624040.setOnClickListener(null);
    view2131624040 = null;

    this.target = null;
  }
}
