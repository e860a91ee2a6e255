/*
 * Connects the views of NotifysDetailActivity's layout to that activity's fields, and routes taps
 * on the button view to its onClick method. The constructor does every lookup at once against the
 * given source through the Finder. unbind later clears those fields and the listener, so the two
 * must run in that order, and unbind only once.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.widget.CircleImageView;

public class NotifysDetailActivity_ViewBinding<T extends NotifysDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view after binding so that unbind can detach the listener from the same view
   * it was set on.
   */
  private View view2131624284;

  public NotifysDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time, naming the field in its message, if the layout
    // lacks the id or the view has another type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CommentText.class);
    target.eye = finder.findRequiredViewAsType(source, R.id.eye, "field 'eye'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.relativelayout = finder.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The button is looked up once and used twice: it is cast into the field, and it gets a
    // debounced listener that forwards taps to target.onClick.
    View view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'", Button.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.gridView = finder.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.imageView = null;
    target.tvName = null;
    target.mTvTime = null;
    target.tvContent = null;
    target.eye = null;
    target.people = null;
    target.relativelayout = null;
    target.line = null;
    target.button = null;
    target.gridView = null;

    // Detaching the listener removes the view's path back to the target through the anonymous
    // listener.
    view2131624284.setOnClickListener(null);
    view2131624284 = null;

    this.target = null;
  }
}
