/*
 * Looks up the fragment's four views in the source, assigns them to its fields and wires the
 * banner container's click to the fragment's onClick; unbind reverses all of it.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class KinderGartenFragment_ViewBinding<T extends KinderGartenFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rlayoutImageView;

  public KinderGartenFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvKindergartenName = finder.findRequiredViewAsType(source, R.id.tv_kindergarten_name, "field 'tvKindergartenName'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up as a plain View first so the same reference can take both the field cast and the
    // click listener.
    view = finder.findRequiredView(source, R.id.rlayout_image, "field 'rlayoutImage' and method 'onClick'");
    target.rlayoutImage = finder.castView(view, R.id.rlayout_image, "field 'rlayoutImage'", RelativeLayout.class);
    rlayoutImageView = view;
    // Clicks pass through ButterKnife's debouncing listener, which suppresses repeated clicks in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clearing target last makes a second unbind call fail here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKindergartenName = null;
    target.recyclerView = null;
    target.rlayoutImage = null;
    target.image = null;

    rlayoutImageView.setOnClickListener(null);
    rlayoutImageView = null;

    this.target = null;
  }
}
