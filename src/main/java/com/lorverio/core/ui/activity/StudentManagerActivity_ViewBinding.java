/*
 * Binds StudentManagerActivity's tab layout, toolbar and text view into the activity's fields, and
 * routes debounced clicks on the text view to the activity's no-argument onClick. The constructor
 * does every lookup at once and unbind reverses it, so unbind must follow construction and can run
 * only once.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.SegmentTabLayout;

public class StudentManagerActivity_ViewBinding<T extends StudentManagerActivity> implements Unbinder {
  protected T target;

  private View tvView;

  public StudentManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSegTablayout = finder.findRequiredViewAsType(source, R.id.st, "field 'mSegTablayout'", SegmentTabLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'", TextView.class);
    // Kept so unbind can still detach the click listener after target.tv has been cleared.
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSegTablayout = null;
    target.toolbar = null;
    target.tv = null;

    tvView.setOnClickListener(null);
    tvView = null;

    this.target = null;
  }
}
