/*
 * Fills the ten @BindView fields of ReceiverTargetLeaderActivity with views looked up by id, and
 * clears them again in unbind. No listeners are attached, so unbind only nulls fields.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ScrollListView;

public class ReceiverTargetLeaderActivity_ViewBinding<T extends ReceiverTargetLeaderActivity> implements Unbinder {
  protected T target;

  public ReceiverTargetLeaderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so binding fails at once if any of the ten ids is missing
    // from the layout or has another view type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listParent = finder.findRequiredViewAsType(source, R.id.list_parent, "field 'listParent'", ListView.class);
    target.llayout = finder.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llayoutClass = finder.findRequiredViewAsType(source, R.id.llayout_class, "field 'llayoutClass'", LinearLayout.class);
    target.listClass = finder.findRequiredViewAsType(source, R.id.list_class, "field 'listClass'", ScrollListView.class);
    target.llayoutTeacher = finder.findRequiredViewAsType(source, R.id.llayout_teacher, "field 'llayoutTeacher'", LinearLayout.class);
    target.listTeacher = finder.findRequiredViewAsType(source, R.id.list_teacher, "field 'listTeacher'", ScrollListView.class);
    target.llayoutTarget = finder.findRequiredViewAsType(source, R.id.llayout_target, "field 'llayoutTarget'", LinearLayout.class);
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.listParent = null;
    target.llayout = null;
    target.tvTitle = null;
    target.llayoutClass = null;
    target.listClass = null;
    target.llayoutTeacher = null;
    target.listTeacher = null;
    target.llayoutTarget = null;
    target.scrollview = null;

    this.target = null;
  }
}
