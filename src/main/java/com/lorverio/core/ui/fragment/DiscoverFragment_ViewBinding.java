/*
 * Connects a DiscoverFragment's annotated view fields to the views found in a source, and later
 * clears them. The constructor keeps the target and looks up each of the fifteen views by resource
 * id as its expected type. unbind sets the same fields back to null before dropping the target, so
 * it can succeed only once.
 */
package com.lorverio.core.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.banner.DotView;
import com.lorverio.core.banner.SliderBanner;
import com.lorverio.core.widget.CircleImageView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so the finder fails with the quoted field name in its message when an
   * id is absent or of another type.
   */
  public DiscoverFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.sliderBannerPager = finder.findRequiredViewAsType(source, R.id.slider_banner_pager, "field 'sliderBannerPager'", ViewPager.class);
    target.sliderBannerIndicator = finder.findRequiredViewAsType(source, R.id.slider_banner_indicator, "field 'sliderBannerIndicator'", DotView.class);
    target.sliderBanner = finder.findRequiredViewAsType(source, R.id.slider_banner, "field 'sliderBanner'", SliderBanner.class);
    target.llOne = finder.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.ivMoveBaby = finder.findRequiredViewAsType(source, R.id.iv_move_baby, "field 'ivMoveBaby'", ImageView.class);
    target.tvMoveBaby = finder.findRequiredViewAsType(source, R.id.tv_move_baby, "field 'tvMoveBaby'", TextView.class);
    target.ivGrowFile = finder.findRequiredViewAsType(source, R.id.iv_grow_file, "field 'ivGrowFile'", ImageView.class);
    target.tvGrowFile = finder.findRequiredViewAsType(source, R.id.tv_grow_file, "field 'tvGrowFile'", TextView.class);
    target.llTwo = finder.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.ivFootball = finder.findRequiredViewAsType(source, R.id.iv_football, "field 'ivFootball'", ImageView.class);
    target.tvFootball = finder.findRequiredViewAsType(source, R.id.tv_football, "field 'tvFootball'", TextView.class);
    target.llThree = finder.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.llayout = finder.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.mCircle = finder.findRequiredViewAsType(source, R.id.circle, "field 'mCircle'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the fragment's references to the old view tree.
    target.mRecyclerView = null;
    target.sliderBannerPager = null;
    target.sliderBannerIndicator = null;
    target.sliderBanner = null;
    target.llOne = null;
    target.ivMoveBaby = null;
    target.tvMoveBaby = null;
    target.ivGrowFile = null;
    target.tvGrowFile = null;
    target.llTwo = null;
    target.ivFootball = null;
    target.tvFootball = null;
    target.llThree = null;
    target.llayout = null;
    target.mCircle = null;

    // Dropping the target is what makes the check above fail on a later call.
    this.target = null;
  }
}
