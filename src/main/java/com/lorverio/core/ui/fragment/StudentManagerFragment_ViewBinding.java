/*
 * Fills the six view fields of StudentManagerFragment by id from the source, and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during construction.
 */
package com.lorverio.core.ui.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.SideBar;

public class StudentManagerFragment_ViewBinding<T extends StudentManagerFragment> implements Unbinder {
  protected T target;

  public StudentManagerFragment_ViewBinding(T target, Finder finder, Object source) {
    // The target is stored first so that unbind can later reach the same fragment.
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mText = finder.findRequiredViewAsType(source, R.id.text_sort, "field 'mText'", TextView.class);
    target.mSideBar = finder.findRequiredViewAsType(source, R.id.list_slide_bar, "field 'mSideBar'", SideBar.class);
    target.rate = finder.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.rank = finder.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.mRelativeLayout = finder.findRequiredViewAsType(source, R.id.rel_fenyunb, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mText = null;
    target.mSideBar = null;
    target.rate = null;
    target.rank = null;
    target.mRelativeLayout = null;

    this.target = null;
  }
}
