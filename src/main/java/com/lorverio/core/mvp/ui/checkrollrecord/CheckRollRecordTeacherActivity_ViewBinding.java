/*
 * Fills and clears the four view fields of CheckRollRecordTeacherActivity. The constructor looks
 * up each id in source and casts it to the field's type; the quoted field names are the labels
 * used when a required view is missing. unbind sets every field and the held target to null, so a
 * second unbind throws IllegalStateException.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollListView;

public class CheckRollRecordTeacherActivity_ViewBinding<T extends CheckRollRecordTeacherActivity> implements Unbinder {
  protected T target;

  public CheckRollRecordTeacherActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.tvChecked = finder.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.calendarview = null;
    target.tvChecked = null;
    target.listview = null;

    this.target = null;
  }
}
