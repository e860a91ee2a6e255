/*
 * Looks up the seven views a BabyHelperActivity uses by resource id, casts each one to its
 * declared type and stores it in the matching field. The constructor does all the work. unbind
 * sets every bound field back to null and then drops the target, so a later call throws.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CircleImageView;

public class BabyHelperActivity_ViewBinding<T extends BabyHelperActivity> implements Unbinder {
  protected T target;

  public BabyHelperActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, and the
    // error message names the field.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.circleimage = finder.findRequiredViewAsType(source, R.id.circleimage, "field 'circleimage'", CircleImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.focus = finder.findRequiredViewAsType(source, R.id.focus, "field 'focus'", Button.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mToolbar = null;
    target.circleimage = null;
    target.name = null;
    target.tvContent = null;
    target.focus = null;
    target.tabs = null;
    target.viewpager = null;

    // Clearing target last marks this binding as spent for the null check above.
    this.target = null;
  }
}
