/*
 * Binds KindergartenCheckActivity's views for ButterKnife. The constructor looks up each required
 * view in source, casts it and stores it in the target's fields. It also attaches debounced click
 * listeners to the title and back views that forward to target.onClick. unbind nulls those fields,
 * detaches both listeners and clears target, so a second unbind throws.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.CommonTabLayout;

public class KindergartenCheckActivity_ViewBinding<T extends KindergartenCheckActivity> implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind checks it and sets it to null.
   */
  protected T target;

  /**
   * Both clickable views are kept here so unbind can remove the listeners it attached.
   */
  private View view2131624256;

  private View view2131624255;

  public KindergartenCheckActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame = finder.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    // A single lookup serves both the field and the click method, so the view is found once and
    // then cast for the field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131624256 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks posted before the first one has
    // been handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_back, "field 'imagBack' and method 'onClick'");
    target.imagBack = finder.castView(view, R.id.imag_back, "field 'imagBack'", ImageView.class);
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.frame = null;
    target.tvTitle = null;
    target.imagBack = null;
    target.calendarview = null;
    target.tablayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;

    this.target = null;
  }
}
