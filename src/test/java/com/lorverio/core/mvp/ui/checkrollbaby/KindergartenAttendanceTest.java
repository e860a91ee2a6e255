/*
 * Checks the principal's attendance overview against server data seeded once for the whole class.
 * Class 11 gets three roll-call records for today and a sign record, and account 102 gets two
 * punches. The overview should list two classes plus a staff row. Each test logs in as the
 * principal and opens the overview. It then follows one row into the next screen by taking the
 * intent the screen started and building that activity from it. The class calendar, its class
 * switcher, the staff day list and a teacher's month are reached this way.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordTeacherActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal's attendance per class, staff attendance by date, a teacher's month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class KindergartenAttendanceTest extends ServerTest {

    @BeforeClass
    public static void seedServer() {
        // Taken once and reused in the sign record and punch stamps; mark reads LocalDate.now()
        // itself, and all of them must fall on the day the screens treat as today.
        String today = LocalDate.now().toString();
        // Class 11 has had today's roll call: two present, one sick. Class 12 has not.
        mark(201, "1", "");
        // Status "2" is the sick case here; with the two "1" records the class totals become 2
        // present and 1 sick.
        mark(211, "2", "咳嗽");
        mark(212, "1", "");
        // The sign record marks class 11's roll call for today as done; class 12 gets none, which
        // is the difference the yes/no column of the overview shows.
        JsonObject sign = new JsonObject();
        sign.addProperty("dept_id", 11);
        sign.addProperty("attendance_date", today);
        sign.addProperty("account_id", 102);
        sign.addProperty("signed_at", today + " 08:40:00");
        server.store.list("checkroll_signs").add(sign);
        // Of the two teachers, 李老师 punched in and out today.
        punch(102, today + " 07:55:00");
        // Two punches on the same day for the same teacher; the staff screens are expected to show
        // them as one attended person and one attended day, with both times.
        punch(102, today + " 17:30:00");
    }

    /**
     * Adds one roll-call record for today in org 1, class 11, created by account 102; newId keeps
     * each record's checkroll_id distinct.
     */
    private static void mark(long student, String status, String memo) {
        JsonObject record = new JsonObject();
        record.addProperty("checkroll_id", server.store.newId());
        record.addProperty("org_id", 1);
        record.addProperty("dept_id", 11);
        record.addProperty("student_id", student);
        record.addProperty("attendance_date", LocalDate.now().toString());
        record.addProperty("status", status);
        record.addProperty("memo", memo);
        record.addProperty("created_at", LocalDate.now() + " 08:40:00");
        record.addProperty("creator_id", 102);
        record.addProperty("apply_leave", "0");
        record.addProperty("leave_period", "");
        record.addProperty("is_responded", 0);
        server.store.list("checkrolls").add(record);
    }

    /**
     * Adds one punch-log entry for the given account at the given "yyyy-MM-dd HH:mm:ss" stamp.
     */
    private static void punch(long account, String at) {
        JsonObject log = new JsonObject();
        log.addProperty("account_id", account);
        log.addProperty("punched_at", at);
        log.addProperty("filename", "abcdefghij0001.jpg");
        server.store.list("teacher_punch_logs").add(log);
    }

    /**
     * Joins all texts of the child at that index and turns line breaks into spaces, so a whole row
     * compares as one string.
     */
    private static String row(RecyclerView rows, int index) {
        return Steps.texts(rows.getChildAt(index)).replace('\n', ' ').trim();
    }

    /**
     * Logs in as the principal and waits until the overview has laid out three rows, the two
     * classes and the staff row.
     */
    private static RecyclerView classes() {
        Steps.login("13800000001");
        ActivityController<CheckRollBabyActivity> screen = Robolectric.buildActivity(CheckRollBabyActivity.class).setup();
        RecyclerView rows = (RecyclerView) screen.get().findViewById(R.id.recyclerView);
        assertTrue(Ui.waitFor(() -> rows.getChildCount() == 3));
        return rows;
    }

    @Test
    public void principalSeesEachClassAndOpensOneOnItsCalendar() {
        RecyclerView rows = classes();
        // 67% is 2 present of the 3 seeded records (2/3 ≈ 66.7%, shown rounded), followed by
        // present, sick and casual-leave counts and the signed column.
        assertEquals("大一班 67% 2 1 0 是", row(rows, 0));
        assertEquals("中二班 0% 0 0 0 否", row(rows, 1));
        // One of the two teachers punched, 1/2 = 50%; the staff row shows "/" where the class rows
        // show leave counts and sign state.
        assertEquals("教工 50% 1 / / /", row(rows, 2));

        rows.getChildAt(0).findViewById(R.id.llayout_root).performClick();
        // The click only records an intent, and the test builds the next screen itself from that
        // intent.
        Intent open = Ui.next((android.app.Activity) rows.getContext());
        assertEquals(KindergartenCheckActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("dept_ids"));
        ActivityController<KindergartenCheckActivity> classView = Robolectric.buildActivity(KindergartenCheckActivity.class, open).setup();
        TextView title = (TextView) classView.get().findViewById(R.id.tv_title);
        assertEquals("大一班", title.getText().toString());
        assertTrue(Ui.waitFor(() -> Ui.screenText(classView.get()).contains("出勤2人")));
        String shown = Ui.screenText(classView.get());
        // 张小明 is one of the class 11 students, so the list below the counts has loaded along with
        // them.
        assertTrue(shown, shown.contains("病假1人") && shown.contains("事假0人") && shown.contains("张小明"));

        title.performClick();
        PopupWindow switcher = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) switcher.getContentView().findViewById(R.id.listview_pop_menu);
        // Only two names come up because the switcher offers classes, and the staff row is left
        // out.
        assertEquals("the staff row is not a class", 2, names.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 1.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertEquals("中二班", title.getText().toString());
        // Waiting on "病假0人" tells that the counts for 中二班 have replaced 大一班's 1 sick; class 12 has
        // no records, so all counts are zero.
        assertTrue(Ui.waitFor(() -> Ui.screenText(classView.get()).contains("病假0人")));
        assertTrue(Ui.screenText(classView.get()).contains("出勤0人"));
    }

    /** Opening a class and coming back leaves the staff row in the principal's list. */
    @Test
    public void theStaffRowStaysAfterOpeningAClass() {
        Steps.login("13800000001");
        ActivityController<CheckRollBabyActivity> screen = Robolectric.buildActivity(CheckRollBabyActivity.class).setup();
        RecyclerView rows = (RecyclerView) screen.get().findViewById(R.id.recyclerView);
        assertTrue(Ui.waitFor(() -> rows.getChildCount() == 3));

        rows.getChildAt(0).findViewById(R.id.llayout_root).performClick();
        assertEquals(KindergartenCheckActivity.class.getName(), Ui.next(screen.get()).getComponent().getClassName());
        // Pausing and resuming stands for coming back from the class screen; the relayout and
        // settle let the list redraw before the checks.
        screen.pause().resume();
        rows.requestLayout();
        Ui.settle(100);
        // Both the adapter's items and the laid-out children must still be three, so the staff row
        // is neither dropped from the data nor from the screen.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(3, rows.getChildCount());
        assertEquals("教工 50% 1 / / /", row(rows, 2));
    }

    @Test
    public void staffRowShowsWhoPunchedAndLeadsToTheirMonth() {
        RecyclerView rows = classes();
        rows.getChildAt(2).findViewById(R.id.llayout_root).performClick();
        Intent open = Ui.next((android.app.Activity) rows.getContext());
        // The staff row leads to the teachers' day list rather than a class calendar.
        assertEquals(CheckRollRecordTeacherActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CheckRollRecordTeacherActivity> staff = Robolectric.buildActivity(CheckRollRecordTeacherActivity.class, open).setup();
        TextView count = (TextView) staff.get().findViewById(R.id.tv_checked);
        assertTrue(Ui.waitFor(() -> count.getText().toString().equals("出勤1人")));
        String shown = Ui.screenText(staff.get());
        // Both of account 102's punch times appear on the teacher's row, in time order.
        assertTrue(shown, shown.contains("李老师") && shown.contains("07:55 17:30"));

        ListView list = (ListView) staff.get().findViewById(R.id.listview);
        // The row view is built from adapter position 0 so its card can be clicked whether or not
        // the list has laid it out.
        View teacherRow = list.getAdapter().getView(0, null, list);
        teacherRow.findViewById(R.id.cardview_root).performClick();
        Intent history = Ui.next(staff.get());
        assertEquals(CheckrollHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The teacher's account id 102 is passed on under the student_ids extra, so the month
        // screen is opened for that teacher.
        assertEquals("102", history.getStringExtra("student_ids"));
        ActivityController<CheckrollHistoryActivity> month = Robolectric.buildActivity(CheckrollHistoryActivity.class, history).setup();
        TextView days = (TextView) month.get().findViewById(R.id.tv_checked);
        // Two punches on one day count as a single day of attendance in the month.
        assertTrue(Ui.waitFor(() -> days.getText().toString().equals("出勤1天")));
    }
}
