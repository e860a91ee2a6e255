/*
 * Wires the activity's back image and segmented tab layout to its fields and sends back-image
 * clicks to onClick; unbind undoes this and may run only once.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.SegmentTabLayout;

public class AbilityTrainingActivity_ViewBinding<T extends AbilityTrainingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener after imgBack has been nulled.
   */
  private View view2131624078;

  public AbilityTrainingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131624078 = view;
    // Debouncing drops rapid repeat taps, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.segTablayout = finder.findRequiredViewAsType(source, R.id.segTablayout, "field 'segTablayout'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgBack = null;
    target.segTablayout = null;

    view2131624078.setOnClickListener(null);
    view2131624078 = null;

    this.target = null;
  }
}
