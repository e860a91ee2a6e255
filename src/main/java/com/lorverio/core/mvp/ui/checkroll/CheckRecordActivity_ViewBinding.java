/*
 * Sets the activity's five view fields from required views in source. It sends clicks on the
 * finish and leave views to target.onClick. unbind sets the fields to null, removes both listeners
 * and drops the target.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.SegmentTabLayout;

public class CheckRecordActivity_ViewBinding<T extends CheckRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View imgFinishView;

  private View imageLeaveView;

  public CheckRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.segTablayout = finder.findRequiredViewAsType(source, R.id.segTablayout, "field 'segTablayout'", SegmentTabLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // Found as a plain View first, because the same view both fills a field and gets a listener.
    // It is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onClick'");
    target.imgFinish = finder.castView(view, R.id.img_finish, "field 'imgFinish'", ImageButton.class);
    imgFinishView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // re-enabled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_leave, "field 'imageLeave' and method 'onClick'");
    target.imageLeave = finder.castView(view, R.id.image_leave, "field 'imageLeave'", ImageView.class);
    imageLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segTablayout = null;
    target.toolbar = null;
    target.viewpager = null;
    target.imgFinish = null;
    target.imageLeave = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    imageLeaveView.setOnClickListener(null);
    imageLeaveView = null;

    this.target = null;
  }
}
