/*
 * Drives the home screen end to end for a teacher and a principal against the test server,
 * checking that the dashboard's attendance counters follow what the store holds. A class-level
 * seed puts one staff punch and one pending sick-leave roll-call record for today into the shared
 * store before either test runs. The teacher test goes from the to-do rows to the roll-call
 * screen, marks two children present, commits, waits until the store reports the class signed, and
 * then reopens the home screen to read the new counters. The principal test only reads the staff
 * counters that the seeded punch produces.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.checkroll.TodayCheckRollFragment;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.stub.AttendanceEndpoints;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen: the teacher's to-do leads to the roll call and the leave list, and the
 * dashboards' attendance counters follow the stored roll call and the staff's punches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AttendanceCountersTest extends ServerTest {

    /**
     * Runs once, before both tests, and nothing here removes what it adds, so both tests see the
     * staff punch of account 102 and the pending leave of student 212.
     */
    @BeforeClass
    public static void seedServer() {
        // The ISO yyyy-MM-dd form of the run's current date; both the punch time and
        // attendance_date are built from it so the records count as today's.
        String today = LocalDate.now().toString();
        JsonObject log = new JsonObject();
        log.addProperty("account_id", 102);
        log.addProperty("punched_at", today + " 07:50:00");
        server.store.list("teacher_punch_logs").add(log);
        // 陈小雨's parent asked sick leave for today.
        JsonObject sick = new JsonObject();
        // Each pair is a field name and its value, and every value is added as a JSON string,
        // numbers included, such as status "2" and is_responded "0".
        for (String[] field : new String[][]{{"checkroll_id", "1"}, {"org_id", "1"}, {"dept_id", "11"}, {"student_id", "212"},
                {"attendance_date", today}, {"status", "2"}, {"memo", "发烧"}, {"created_at", today + " 07:00:00"},
                {"creator_id", "103"}, {"apply_leave", "1"}, {"leave_period", "1"}, {"is_responded", "0"}}) {
            sick.addProperty(field[0], field[1]);
        }
        server.store.list("checkrolls").add(sick);
    }

    /**
     * setup() creates, starts and resumes the activity; the method then blocks until the expected
     * text appears anywhere on screen, because the dashboard fills in after its requests return.
     */
    private static ActivityController<MainActivity> home(String expected) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor(() -> Ui.screenText(main.get()).contains(expected));
        return main;
    }

    @Test
    public void teacherTakesTheRollCallFromTheToDoAndTheCountersFollow() {
        Steps.login("13800000002");
        ActivityController<MainActivity> main = home("今日未点名");
        String shown = Ui.screenText(main.get());
        // The whole screen text is the failure message, so a failed check shows what was actually
        // displayed.
        assertTrue(shown, shown.contains("今日未点名") && shown.contains("1条请假未处理"));
        main.get().findViewById(R.id.wait_do_leave).performClick();
        // Ui.next gives the intent of the next activity started from the main screen; only its
        // target class is checked here.
        assertEquals(LeaveActivity.class.getName(), Ui.next(main.get()).getComponent().getClassName());
        main.get().findViewById(R.id.wait_do_sign).performClick();
        Intent open = Ui.next(main.get());
        assertEquals(CheckRecordActivity.class.getName(), open.getComponent().getClassName());

        // The roll-call screen is built from the exact intent the to-do fired, so any extras it
        // carries reach the screen.
        ActivityController<CheckRecordActivity> screen = Robolectric.buildActivity(CheckRecordActivity.class, open).setup();
        TodayCheckRollFragment rollCall = null;
        // The fragment is found by its type; if it is missing, rollCall stays null and the
        // findViewById call below fails.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TodayCheckRollFragment) rollCall = (TodayCheckRollFragment) fragment;
        }
        RecyclerView rows = (RecyclerView) rollCall.getView().findViewById(R.id.recyclerView);
        // Waits until the three student rows of the class are bound before tapping any of them.
        Ui.waitFor(() -> rows.getChildCount() == 3);
        // Only the first two rows are marked present; the expected counters afterwards (2 present,
        // 1 on leave, 0 absent) rely on the third row being the child with the seeded leave.
        rows.getChildAt(0).findViewById(R.id.check_view_chuqin).performClick();
        rows.getChildAt(1).findViewById(R.id.check_view_chuqin).performClick();
        rollCall.getView().findViewById(R.id.btn_commit).performClick();
        // The commit may ask for confirmation: a support AlertDialog that is showing gets its
        // positive button pressed, and otherwise the test assumes the commit went through without
        // a dialog.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (asked instanceof android.support.v7.app.AlertDialog && asked.isShowing()) {
            ((android.support.v7.app.AlertDialog) asked).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        }
        // The commit is asynchronous, so the test polls the stub store until class 11 is recorded
        // as signed for today.
        assertTrue(Ui.waitFor(() -> AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now())));

        // A new main screen is built so the dashboard fetches the counters again rather than
        // showing the ones it loaded before the commit.
        ActivityController<MainActivity> again = home("出勤：2人");
        shown = Ui.screenText(again.get());
        assertTrue(shown, shown.contains("出勤：2人") && shown.contains("请假：1人") && shown.contains("缺勤：0人"));
        assertFalse(shown, shown.contains("今日未点名"));
    }

    @Test
    public void principalSeesTheStaffCounters() {
        // The only staff punch in the store is the seeded one of account 102, so with 2 staff the
        // counters read 1 present and 2 − 1 = 1 absent.
        Steps.login("13800000001");
        String shown = Ui.screenText(home("总人数：2人").get());
        assertTrue(shown, shown.contains("总人数：2人") && shown.contains("出勤：1人") && shown.contains("缺勤：1人"));
    }
}
