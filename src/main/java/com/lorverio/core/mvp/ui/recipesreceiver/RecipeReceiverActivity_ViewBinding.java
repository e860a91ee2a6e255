/*
 * Looks up each bound view by id in the source, stores it in the activity's fields, and routes
 * clicks on tv_all and date_lay to the activity's onClick. unbind reverses this by nulling every
 * field and detaching both listeners. Calling unbind a second time throws, because target is
 * already null.
 */
package com.lorverio.core.mvp.ui.recipesreceiver;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.FlowTagsLayout;

public class RecipeReceiverActivity_ViewBinding<T extends RecipeReceiverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View tvAllView;

  private View dateLayView;

  public RecipeReceiverActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLable = finder.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    View view;
    // Found as a plain View first because the same view also receives a listener; the description
    // string names the field and method for the missing-view error.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener drops a click that follows another too quickly, forwarding only the
    // first to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiverContainer = finder.findRequiredViewAsType(source, R.id.receiver_container, "field 'receiverContainer'", FlowTagsLayout.class);
    target.allLay = finder.findRequiredViewAsType(source, R.id.all_lay, "field 'allLay'", LinearLayout.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = finder.findRequiredView(source, R.id.date_lay, "field 'dateLay' and method 'onClick'");
    target.dateLay = finder.castView(view, R.id.date_lay, "field 'dateLay'", RelativeLayout.class);
    dateLayView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvLable = null;
    target.tvAll = null;
    target.receiverContainer = null;
    target.allLay = null;
    target.tvDate = null;
    target.dateLay = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    dateLayView.setOnClickListener(null);
    dateLayView = null;

    this.target = null;
  }
}
