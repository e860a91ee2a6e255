/*
 * Fills the BindView fields of a MyPageActivity from a finder source, wires the two buttons to its
 * onClick, and undoes all of it in unbind. Every lookup is required, so the layout must already be
 * set. The two button views are kept in fields so that unbind can detach their listeners.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.RoundImageView;

public class MyPageActivity_ViewBinding<T extends MyPageActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the btn_vip view so unbind can remove its click listener.
   */
  private View view2131624276;

  /**
   * Keeps the btn_recharge view for the same reason.
   */
  private View view2131624277;

  public MyPageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imagHead = finder.findRequiredViewAsType(source, R.id.imag_head, "field 'imagHead'", RoundImageView.class);
    target.imgIsvip = finder.findRequiredViewAsType(source, R.id.img_isvip, "field 'imgIsvip'", ImageView.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imag = finder.findRequiredViewAsType(source, R.id.imag, "field 'imag'", ImageView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looked up first as a plain View so the same instance can be cast into the field, stored, and
    // given the listener.
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onClick'");
    target.btnVip = finder.castView(view, R.id.btn_vip, "field 'btnVip'", Button.class);
    view2131624276 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the activity's
    // shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131624277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imagHead = null;
    target.imgIsvip = null;
    target.rl = null;
    target.tvName = null;
    target.imag = null;
    target.tv = null;
    target.tvMoney = null;
    target.btnVip = null;
    target.btnRecharge = null;
    target.listview = null;

    // Removing the listeners drops the anonymous listeners, which still hold the activity.
    view2131624276.setOnClickListener(null);
    view2131624276 = null;
    view2131624277.setOnClickListener(null);
    view2131624277 = null;

    this.target = null;
  }
}
