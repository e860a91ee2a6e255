/*
 * Runs the leave flow end to end against the server store: a parent fills and sends
 * ParentLeaveActivity, then a teacher opens LeaveActivity from CheckRecordActivity and
 * acknowledges the request. Records are read back through AttendanceEndpoints, keyed by student
 * 201 and date, with dept 11 as the class whose pending leaves are counted. Both checkroll lists
 * are dropped before each test, so every test starts with no attendance records; one test seeds a
 * roll call record for today to check the refusal.
 */
package com.lorverio.core.mvp.ui.leave;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.stub.AttendanceEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A parent asks leave for the child, and the class teacher sees and acknowledges it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends ServerTest {

    @Before
    public void forgetRecords() {
        // Removing the lists from the store root leaves no attendance or sign records from earlier
        // tests.
        for (String list : new String[]{"checkrolls", "checkroll_signs"}) server.store.root.remove(list);
    }

    private static void send(ParentLeaveActivity form) {
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
    }

    @Test
    public void parentAsksLeaveAndTheTeacherAcknowledgesIt() {
        // Tomorrow when it is in this month (the calendar offers today to the month's end), else today.
        LocalDate today = LocalDate.now();
        // On the last day of a month, tomorrow falls in the next month, outside the calendar's
        // range; for example 31 January gives 1 February, a different month, so today is used.
        LocalDate day = today.plusDays(1).getMonth() == today.getMonth() ? today.plusDays(1) : today;
        Steps.login("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.fab_two).performClick();
        Intent asked = Ui.next(main.get());
        assertEquals(ParentLeaveActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<ParentLeaveActivity> form = Robolectric.buildActivity(ParentLeaveActivity.class, asked).setup();
        Steps.tapDay((CalendarView) form.get().findViewById(R.id.calendarview), day);
        // The picked date is shown in ISO form, the same as LocalDate.toString.
        assertEquals(day.toString(), ((TextView) form.get().findViewById(R.id.tv_date_leave)).getText().toString());
        ((RadioButton) form.get().findViewById(R.id.leave_date_morning)).setChecked(true);
        ((RadioButton) form.get().findViewById(R.id.leave_type_shijia)).setChecked(true);
        ((EditText) form.get().findViewById(R.id.edittext_leave_post)).setText("去医院复查");
        send(form.get());
        // The form finishing is the sign that the request was accepted.
        assertTrue(Ui.waitFor(() -> form.get().isFinishing()));
        JsonObject leave = AttendanceEndpoints.record(server.store, 201, day);
        // Sending stores status 3, the morning choice as leave_period 2, and the typed reason as
        // memo.
        assertEquals("3", leave.get("status").getAsString());
        assertEquals("2", leave.get("leave_period").getAsString());
        assertEquals("去医院复查", leave.get("memo").getAsString());
        // The request adds one pending leave for dept 11, the class the teacher handles.
        assertEquals(1, AttendanceEndpoints.leavesToHandle(server.store, 11));

        Steps.login("13800000002");
        ActivityController<CheckRecordActivity> attendance = Robolectric.buildActivity(CheckRecordActivity.class).setup();
        attendance.get().findViewById(R.id.image_leave).performClick();
        Intent open = Ui.next(attendance.get());
        assertEquals(LeaveActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LeaveActivity> list = Robolectric.buildActivity(LeaveActivity.class, open).setup();
        assertTrue(Ui.waitFor(() -> Ui.screenText(list.get()).contains("去医院复查")));
        String shown = Ui.screenText(list.get());
        // The list shows the child's name, the leave type label, and the date followed by two
        // spaces and the morning label.
        assertTrue(shown, shown.contains("张小明") && shown.contains("事假") && shown.contains(day + "  上午"));
        Button know = (Button) list.get().findViewById(R.id.button);
        assertFalse(know.isSelected());
        know.performClick();
        // The acknowledge button turns selected once the server accepts it, and the pending count
        // for dept 11 drops to 0.
        assertTrue(Ui.waitFor(know::isSelected));
        assertEquals(1, leave.get("is_responded").getAsInt());
        assertEquals(0, AttendanceEndpoints.leavesToHandle(server.store, 11));
    }

    @Test
    public void leaveWithoutAReasonIsNotSent() {
        Steps.login("13800000003");
        ActivityController<ParentLeaveActivity> form = Robolectric.buildActivity(ParentLeaveActivity.class).setup();
        send(form.get());
        // An empty reason brings up the error text instead of sending.
        Ui.waitFor(() -> Ui.screenText(form.get()).contains("请填写请假原因"));
        assertTrue(Ui.screenText(form.get()).contains("请填写请假原因"));
        // The pause gives any request time to run before checking that the form stayed open and no
        // record exists.
        Ui.settle(300);
        assertFalse(form.get().isFinishing());
        assertNull(AttendanceEndpoints.record(server.store, 201, LocalDate.now()));
    }

    @Test
    public void leaveForADayTheTeacherHasAlreadyCalledIsRefused() {
        // Seeds a record with status 1 for student 201 today, created by teacher 102 in dept 11,
        // before the parent opens the form.
        JsonObject present = new JsonObject();
        present.addProperty("checkroll_id", 1);
        present.addProperty("org_id", 1);
        present.addProperty("dept_id", 11);
        present.addProperty("student_id", 201);
        present.addProperty("attendance_date", LocalDate.now().toString());
        present.addProperty("status", "1");
        present.addProperty("memo", "");
        present.addProperty("created_at", LocalDate.now() + " 08:30:00");
        present.addProperty("creator_id", 102);
        present.addProperty("apply_leave", "0");
        present.addProperty("leave_period", "");
        present.addProperty("is_responded", 0);
        server.store.list("checkrolls").add(present);
        Steps.login("13800000003");
        ActivityController<ParentLeaveActivity> form = Robolectric.buildActivity(ParentLeaveActivity.class).setup();
        ((EditText) form.get().findViewById(R.id.edittext_leave_post)).setText("有事");
        send(form.get());
        assertTrue(Ui.waitFor(() -> Ui.screenText(form.get()).contains("老师已为这一天点名")));
        assertFalse(form.get().isFinishing());
        // The existing roll call is kept: status stays 1.
        assertEquals("1", AttendanceEndpoints.record(server.store, 201, LocalDate.now()).get("status").getAsString());
    }
}
