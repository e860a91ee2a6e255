/*
 * Looks up calendarview and tablayout by id in the fragment's inflated view, assigns them and
 * nulls both on unbind. Unbind works once; after that target is null and a further call throws
 * IllegalStateException.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.CommonTabLayout;

public class CheckRollRecordFragment_ViewBinding<T extends CheckRollRecordFragment> implements Unbinder {
  protected T target;

  public CheckRollRecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarview = null;
    target.tablayout = null;

    this.target = null;
  }
}
