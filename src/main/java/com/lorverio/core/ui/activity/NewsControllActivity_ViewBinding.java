/*
 * Looks up ten required views in the activity's layout by id, casts each to its widget type and
 * stores it in the matching field of the target activity. The constructor does all of the binding
 * at once, so every id listed must exist in the layout or the finder fails right away. unbind
 * later sets the same fields back to null and may run only once.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class NewsControllActivity_ViewBinding<T extends NewsControllActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields; it becomes null once unbinding finishes,
   * which marks this binding as used up.
   */
  protected T target;

  public NewsControllActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvShieldNum = finder.findRequiredViewAsType(source, R.id.tv_shield_num, "field 'tvShieldNum'", TextView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.rlayoutTodayDynamic = finder.findRequiredViewAsType(source, R.id.rlayout_today_dynamic, "field 'rlayoutTodayDynamic'", RelativeLayout.class);
    target.llayoutInfo = finder.findRequiredViewAsType(source, R.id.llayout_info, "field 'llayoutInfo'", LinearLayout.class);
    target.imag = finder.findRequiredViewAsType(source, R.id.imag, "field 'imag'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.btnSet = finder.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", Button.class);
    target.rlayoutRoot = finder.findRequiredViewAsType(source, R.id.rlayout_root, "field 'rlayoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tv = null;
    target.tvShieldNum = null;
    target.img = null;
    target.rlayoutTodayDynamic = null;
    target.llayoutInfo = null;
    target.imag = null;
    target.tvType = null;
    target.btnSet = null;
    target.rlayoutRoot = null;

    // Cleared last, after the fields, so the check above catches any later call.
    this.target = null;
  }
}
