/*
 * Assigns the fragment's list view and swipe-refresh layout from source by id when constructed,
 * and clears both fields again in unbind. The description string passed with each lookup names the
 * field, so a missing or wrongly typed view can be traced in the failure message.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class RecipeKindergartenerFragment_ViewBinding<T extends RecipeKindergartenerFragment> implements Unbinder {
  protected T target;

  public RecipeKindergartenerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lvDate = finder.findRequiredViewAsType(source, R.id.lv_date, "field 'lvDate'", ListView.class);
    target.sf = finder.findRequiredViewAsType(source, R.id.sf, "field 'sf'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvDate = null;
    target.sf = null;

    this.target = null;
  }
}
