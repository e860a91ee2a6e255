/*
 * Wires SplashActivity's ButterKnife fields to the views of its layout and routes clicks on the
 * skip area to onViewClicked. The constructor looks up each id in the source through the Finder,
 * failing on a missing or mistyped view. unbind later clears every field and the click listener,
 * so the activity no longer holds the views.
 */
package com.lorverio.core.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.RoundProgressBar;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the skip area.
   */
  private View rlayoutNextView;

  public SplashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.imgAd = finder.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'roundProgressBar'", RoundProgressBar.class);
    target.tvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    View view;
    // Fetched and cast in two steps because the same view also gets the click listener; the
    // message names both bindings so a missing view reports both.
    view = finder.findRequiredView(source, R.id.rlayout_next, "field 'rlayoutNext' and method 'onViewClicked'");
    target.rlayoutNext = finder.castView(view, R.id.rlayout_next, "field 'rlayoutNext'", RelativeLayout.class);
    rlayoutNextView = view;
    // The debouncing listener forwards a click to onViewClicked while filtering out
    // near-simultaneous repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imgLoading = finder.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
    target.layoutAutoLogin = finder.findRequiredViewAsType(source, R.id.layout_auto_login, "field 'layoutAutoLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAd = null;
    target.roundProgressBar = null;
    target.tvNext = null;
    target.rlayoutNext = null;
    target.progressBar = null;
    target.imgLoading = null;
    target.layoutAutoLogin = null;

    rlayoutNextView.setOnClickListener(null);
    rlayoutNextView = null;

    this.target = null;
  }
}
