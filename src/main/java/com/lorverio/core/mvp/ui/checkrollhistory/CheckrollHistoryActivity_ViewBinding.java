/*
 * Assigns each annotated view field of CheckrollHistoryActivity by looking its id up in the given
 * source, and clears them all again on unbind. Every lookup is required, so the constructor must
 * run after the layout containing these ids is set. Unbind may be called only once; a second call
 * throws because target is already null.
 */
package com.lorverio.core.mvp.ui.checkrollhistory;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollGridView;

public class CheckrollHistoryActivity_ViewBinding<T extends CheckrollHistoryActivity> implements Unbinder {
  protected T target;

  public CheckrollHistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup carries the field name in its description string, so a missing or wrongly typed
    // view is reported by field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.tvChecked = finder.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tvSickNums = finder.findRequiredViewAsType(source, R.id.tv_sick_nums, "field 'tvSickNums'", TextView.class);
    target.tvCasualLeave = finder.findRequiredViewAsType(source, R.id.tv_casual_leave, "field 'tvCasualLeave'", TextView.class);
    target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ScrollGridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbar = null;
    target.calendarview = null;
    target.tvChecked = null;
    target.tvSickNums = null;
    target.tvCasualLeave = null;
    target.tvNotice = null;
    target.gridView = null;

    this.target = null;
  }
}
