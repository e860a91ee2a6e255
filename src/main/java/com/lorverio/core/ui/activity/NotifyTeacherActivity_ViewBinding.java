/*
 * Wires the activity's fields to views found in source when constructed and clears them in unbind,
 * which may run only once.
 */
package com.lorverio.core.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * Binds NotifyTeacherActivity's views (mImageView, mItem1, mItem2, mGroup) and routes taps on
 * ivBack to onClick. A missing id or a wrong view type fails binding at once.
 */
public class NotifyTeacherActivity_ViewBinding<T extends NotifyTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener it installed.
   */
  private View viewIvBack;

  public NotifyTeacherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mItem1 = finder.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", RadioButton.class);
    target.mItem2 = finder.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", RadioButton.class);
    target.mGroup = finder.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", RadioGroup.class);
    // Found untyped, because only a click listener is needed.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous one has been
    // handled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mGroup = null;

    // The listener holds target, so it is removed before the reference is dropped; otherwise the
    // view would keep the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
