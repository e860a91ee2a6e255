/*
 * Assigns HomeFragment's annotated fields from views found in the source by ID, and routes the
 * search icon's clicks to HomeFragment.onClick through a debouncing listener. Every lookup is
 * required, so a missing ID or a wrong view type makes the constructor throw. unbind reverses all
 * of this.
 */
package com.lorverio.core.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the search view.
   */
  private View mMainIvSearchView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCircle = finder.findRequiredViewAsType(source, R.id.circle, "field 'mCircle'", CircleImageView.class);
    target.mMsg = finder.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", ImageView.class);
    target.mItem1 = finder.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", RadioButton.class);
    target.mItem2 = finder.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", RadioButton.class);
    target.mGroup = finder.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", RadioGroup.class);
    // Looked up as a plain View first because it feeds both the field and the click binding; it is
    // cast afterwards.
    view = finder.findRequiredView(source, R.id.main_iv_search, "field 'mMainIvSearch' and method 'onClick'");
    target.mMainIvSearch = finder.castView(view, R.id.main_iv_search, "field 'mMainIvSearch'", ImageView.class);
    mMainIvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircle = null;
    target.mMsg = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mGroup = null;
    target.mMainIvSearch = null;
    target.mToolbar = null;

    mMainIvSearchView.setOnClickListener(null);
    mMainIvSearchView = null;

    this.target = null;
  }
}
