/*
 * Finds each view bound on SignInActivity, stores it in the target's fields and attaches debounced
 * click listeners that call the target's onClick methods. The three clickable views are also kept
 * here so unbind can detach their listeners, and unbind clears every field it set.
 */
package com.lorverio.core.mvp.ui.sign;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ScrollListView;

// Generated code from Butter Knife. Do not modify!
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  private View imgAddPicView;

  private View btnCommitView;

  private View llayoutContentView;

  /**
   * Each findRequired call throws if the id is absent, so the activity's layout must contain every
   * bound id.
   */
  public SignInActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", ScrollListView.class);
    target.tvLimitNum = finder.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.eidt = finder.findRequiredViewAsType(source, R.id.eidt, "field 'eidt'", EditText.class);
    // Clickable views are fetched untyped, cast for the field, and the untyped reference is kept
    // for the listener.
    view = finder.findRequiredView(source, R.id.img_add_pic, "field 'imgAddPic' and method 'onClick'");
    target.imgAddPic = finder.castView(view, R.id.img_add_pic, "field 'imgAddPic'", ImageView.class);
    imgAddPicView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on add or
    // commit acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.horizontalLinear = finder.findRequiredViewAsType(source, R.id.horizontal_linear, "field 'horizontalLinear'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_content, "field 'llayoutContent' and method 'onClick'");
    target.llayoutContent = finder.castView(view, R.id.llayout_content, "field 'llayoutContent'", LinearLayout.class);
    llayoutContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The background view calls the no-argument onClick overload, which toggles the keyboard.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.list = null;
    target.tvLimitNum = null;
    target.eidt = null;
    target.imgAddPic = null;
    target.horizontalLinear = null;
    target.btnCommit = null;
    target.llayoutContent = null;

    imgAddPicView.setOnClickListener(null);
    imgAddPicView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    llayoutContentView.setOnClickListener(null);
    llayoutContentView = null;

    this.target = null;
  }
}
