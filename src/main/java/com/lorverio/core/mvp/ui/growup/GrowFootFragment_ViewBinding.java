/*
 * Wires a GrowFootFragment to its layout. Nine views from source are stored in the fragment's
 * fields, and three of them get debounced click listeners. btn_development calls the no-argument
 * onClick(), while both floating buttons call onClick(View) so the fragment can tell them apart by
 * id. unbind() clears the fields, detaches the three listeners and drops the target, after which
 * another unbind throws.
 */
package com.lorverio.core.mvp.ui.growup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class GrowFootFragment_ViewBinding<T extends GrowFootFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind() can remove their listeners before releasing them.
   */
  private View btnDevelopmentView;
  private View fabAddView;
  private View fabDevelopmentView;

  public GrowFootFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.lvDate = finder.findRequiredViewAsType(source, R.id.lv_date, "field 'lvDate'", ListView.class);
    target.sf = finder.findRequiredViewAsType(source, R.id.sf, "field 'sf'", SwipeRefreshLayout.class);
    // Fetched untyped so the same instance can be cast into the field and given a listener. A
    // missing id fails with the description given here.
    View view = finder.findRequiredView(source, R.id.btn_development, "field 'btnDevelopment' and method 'onClick'");
    target.btnDevelopment = finder.castView(view, R.id.btn_development, "field 'btnDevelopment'", Button.class);
    btnDevelopmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Ignores the clicked view and calls the no-argument handler.
        target.onClick();
      }
    });
    target.webPicImv = finder.findRequiredViewAsType(source, R.id.web_pic_imv, "field 'webPicImv'", ImageView.class);
    target.reloadText = finder.findRequiredViewAsType(source, R.id.reload_text, "field 'reloadText'", TextView.class);
    target.llayoutEmpty = finder.findRequiredViewAsType(source, R.id.llayout_empty, "field 'llayoutEmpty'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onClick'");
    target.fabAdd = finder.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_development, "field 'fabDevelopment' and method 'onClick'");
    target.fabDevelopment = finder.castView(view, R.id.fab_development, "field 'fabDevelopment'", FloatingActionButton.class);
    fabDevelopmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menu = finder.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvDate = null;
    target.sf = null;
    target.btnDevelopment = null;
    target.webPicImv = null;
    target.reloadText = null;
    target.llayoutEmpty = null;
    target.fabAdd = null;
    target.fabDevelopment = null;
    target.menu = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    btnDevelopmentView.setOnClickListener(null);
    btnDevelopmentView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    fabDevelopmentView.setOnClickListener(null);
    fabDevelopmentView = null;

    this.target = null;
  }
}
