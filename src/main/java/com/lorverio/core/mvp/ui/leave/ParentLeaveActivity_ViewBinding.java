/*
 * Assigns each of the activity's thirteen injected view fields from the source through the Finder,
 * and unbind nulls all of them so the activity stops referencing its views. No listeners are
 * attached here, because the activity registers its own in initData.
 */
package com.lorverio.core.mvp.ui.leave;

import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.EmotionEditText;
import com.lorverio.core.widget.TabView;

public class ParentLeaveActivity_ViewBinding<T extends ParentLeaveActivity> implements Unbinder {
  protected T target;

  public ParentLeaveActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, and each fails if its id is missing or the view is not of the
    // given class. The quoted text names the field in that failure message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabview = finder.findRequiredViewAsType(source, R.id.tabview, "field 'tabview'", TabView.class);
    // split is declared as a plain View, so it needs only findRequiredView and no type check.
    target.split = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.tvDateLeave = finder.findRequiredViewAsType(source, R.id.tv_date_leave, "field 'tvDateLeave'", TextView.class);
    target.leaveDateAllday = finder.findRequiredViewAsType(source, R.id.leave_date_allday, "field 'leaveDateAllday'", RadioButton.class);
    target.leaveDateMorning = finder.findRequiredViewAsType(source, R.id.leave_date_morning, "field 'leaveDateMorning'", RadioButton.class);
    target.leaveDateAfternoon = finder.findRequiredViewAsType(source, R.id.leave_date_afternoon, "field 'leaveDateAfternoon'", RadioButton.class);
    target.groupLeavePostTime = finder.findRequiredViewAsType(source, R.id.group_leave_post_time, "field 'groupLeavePostTime'", RadioGroup.class);
    target.leaveTypeBingjia = finder.findRequiredViewAsType(source, R.id.leave_type_bingjia, "field 'leaveTypeBingjia'", RadioButton.class);
    target.leaveTypeShijia = finder.findRequiredViewAsType(source, R.id.leave_type_shijia, "field 'leaveTypeShijia'", RadioButton.class);
    target.leaveType = finder.findRequiredViewAsType(source, R.id.leave_type, "field 'leaveType'", RadioGroup.class);
    target.edittextLeavePost = finder.findRequiredViewAsType(source, R.id.edittext_leave_post, "field 'edittextLeavePost'", EmotionEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners the activity set on these views stay attached; only the activity's field
    // references are cleared.
    target.toolbar = null;
    target.tabview = null;
    target.split = null;
    target.calendarview = null;
    target.tvDateLeave = null;
    target.leaveDateAllday = null;
    target.leaveDateMorning = null;
    target.leaveDateAfternoon = null;
    target.groupLeavePostTime = null;
    target.leaveTypeBingjia = null;
    target.leaveTypeShijia = null;
    target.leaveType = null;
    target.edittextLeavePost = null;

    // Clearing target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
