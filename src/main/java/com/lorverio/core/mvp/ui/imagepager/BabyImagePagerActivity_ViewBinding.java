/*
 * On construction, finds the pager, back button, title text and title layout and stores them on
 * the activity, and routes back-button clicks to target.onClick. unbind nulls those fields and
 * detaches the listener. Each lookup fails when the view is missing or has the wrong type.
 */
package com.lorverio.core.mvp.ui.imagepager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CoreViewPager;

public class BabyImagePagerActivity_ViewBinding<T extends BabyImagePagerActivity> implements Unbinder {
  protected T target;

  private View leftBtnView;

  public BabyImagePagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CoreViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
    // Kept separately so that unbind can still remove the click listener after the leftBtn field
    // has been cleared.
    leftBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // been released, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleLay = finder.findRequiredViewAsType(source, R.id.title_lay, "field 'titleLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.leftBtn = null;
    target.titleTv = null;
    target.titleLay = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;

    this.target = null;
  }
}
