/*
 * Wires a GrowFileFragment to its layout. The constructor looks up twelve views in source and
 * stores them in the fragment's fields. It gives five of them debounced click listeners that all
 * call the fragment's onClick(View). unbind() reverses this: it nulls those fields, detaches the
 * listeners and drops the target, so it can run only once per binding, and a second call throws.
 */
package com.lorverio.core.mvp.ui.growup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class GrowFileFragment_ViewBinding<T extends GrowFileFragment> implements Unbinder {
  /**
   * Held so unbind() can clear the fragment's fields; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Raw views that carry click listeners, kept here because unbind() must detach each listener
   * before releasing the view.
   */
  private View imageIntruduceView;
  private View tvAllOrderView;
  private View rlayoutIloveView;
  private View rlayoutOrderView;
  private View rlayoutHopeView;

  public GrowFileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A view with a click handler is fetched untyped first so the same instance can be cast into
    // the field and also given a listener. The description string names the field and method in
    // the error raised when the id is missing from the layout.
    View view = finder.findRequiredView(source, R.id.image_intruduce, "field 'imageIntruduce' and method 'onClick'");
    target.imageIntruduce = finder.castView(view, R.id.image_intruduce, "field 'imageIntruduce'", ImageView.class);
    imageIntruduceView = view;
    // The debouncing listener collapses rapid repeated taps into one call, and each tap passes the
    // clicked view to onClick so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view without a handler is fetched and cast in one step, because no raw reference is needed
    // for unbinding.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    tvAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlayoutGrowFile = finder.findRequiredViewAsType(source, R.id.rlayout_grow_file, "field 'rlayoutGrowFile'", RelativeLayout.class);
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.imageIlove = finder.findRequiredViewAsType(source, R.id.image_ilove, "field 'imageIlove'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rlayout_ilove, "field 'rlayoutIlove' and method 'onClick'");
    target.rlayoutIlove = finder.castView(view, R.id.rlayout_ilove, "field 'rlayoutIlove'", RelativeLayout.class);
    rlayoutIloveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewImage = finder.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerViewImage'", RecyclerView.class);
    target.llayoutKindergartenMenu = finder.findRequiredViewAsType(source, R.id.llayout_kindergarten_menu, "field 'llayoutKindergartenMenu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rlayout_order, "field 'rlayoutOrder' and method 'onClick'");
    target.rlayoutOrder = finder.castView(view, R.id.rlayout_order, "field 'rlayoutOrder'", RelativeLayout.class);
    rlayoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_hope, "field 'rlayoutHope' and method 'onClick'");
    target.rlayoutHope = finder.castView(view, R.id.rlayout_hope, "field 'rlayoutHope'", RelativeLayout.class);
    rlayoutHopeView = view;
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
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIntruduce = null;
    target.recyclerView = null;
    target.tvAllOrder = null;
    target.rlayoutGrowFile = null;
    target.tv1 = null;
    target.tv2 = null;
    target.imageIlove = null;
    target.rlayoutIlove = null;
    target.recyclerViewImage = null;
    target.llayoutKindergartenMenu = null;
    target.rlayoutOrder = null;
    target.rlayoutHope = null;

    // Detaching before nulling stops a view that is still attached from calling back into the
    // fragment after unbinding.
    imageIntruduceView.setOnClickListener(null);
    imageIntruduceView = null;
    tvAllOrderView.setOnClickListener(null);
    tvAllOrderView = null;
    rlayoutIloveView.setOnClickListener(null);
    rlayoutIloveView = null;
    rlayoutOrderView.setOnClickListener(null);
    rlayoutOrderView = null;
    rlayoutHopeView.setOnClickListener(null);
    rlayoutHopeView = null;

    // Cleared last, which marks this binding as spent for the check at the top of unbind().
    this.target = null;
  }
}
