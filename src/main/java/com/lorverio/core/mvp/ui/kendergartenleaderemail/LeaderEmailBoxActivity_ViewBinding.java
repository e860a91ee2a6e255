/*
 * Binds LeaderEmailBoxActivity's views and click handlers for ButterKnife and undoes this on
 * unbind. The constructor looks up each required view by id and stores it in the activity's field.
 * For the three clickable views it also keeps a reference, so unbind can remove their listeners.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class LeaderEmailBoxActivity_ViewBinding<T extends LeaderEmailBoxActivity> implements Unbinder {
  protected T target;

  private View btnStartEmailView;

  private View imagBackView;

  private View imagSettingView;

  public LeaderEmailBoxActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that failure.
    view = finder.findRequiredView(source, R.id.btn_start_email, "field 'btnStartEmail' and method 'onClick'");
    target.btnStartEmail = finder.castView(view, R.id.btn_start_email, "field 'btnStartEmail'", Button.class);
    btnStartEmailView = view;
    // The start button calls the no-argument onClick; the debouncing listener filters repeated
    // clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llayoutStartEmail = finder.findRequiredViewAsType(source, R.id.llayout_start_email, "field 'llayoutStartEmail'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sfresh = finder.findRequiredViewAsType(source, R.id.sfresh, "field 'sfresh'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.imag_back, "field 'imagBack' and method 'onClick'");
    target.imagBack = finder.castView(view, R.id.imag_back, "field 'imagBack'", ImageView.class);
    imagBackView = view;
    // Back and settings both call onClick(View) with the clicked view, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_setting, "field 'imagSetting' and method 'onClick'");
    target.imagSetting = finder.castView(view, R.id.imag_setting, "field 'imagSetting'", ImageView.class);
    imagSettingView = view;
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
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnStartEmail = null;
    target.llayoutStartEmail = null;
    target.recyclerView = null;
    target.sfresh = null;
    target.imagBack = null;
    target.imagSetting = null;

    // Listeners are removed so the views no longer reference the activity.
    btnStartEmailView.setOnClickListener(null);
    btnStartEmailView = null;
    imagBackView.setOnClickListener(null);
    imagBackView = null;
    imagSettingView.setOnClickListener(null);
    imagSettingView = null;

    this.target = null;
  }
}
