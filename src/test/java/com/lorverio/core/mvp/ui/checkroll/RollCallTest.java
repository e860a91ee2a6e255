/*
 * Tests the teacher's roll call screen and its statistics tab against the stub server. It logs in
 * as the teacher account, and in one test first as the parent. Each test clears stored roll calls,
 * sign flags and holidays. The helpers find a fragment by type, mark a row by tapping one of its
 * status views, and submit, confirming a holiday question when one appears. The tests then read
 * the stored per-child records through AttendanceEndpoints to check status codes, memos and leave
 * flags, and whether class 11 is marked signed for today.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordFragment;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.stub.AttendanceEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher takes today's roll call of the class; every child must be marked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RollCallTest extends ServerTest {

    @Before
    public void forgetRollCalls() {
        // Removes the whole lists from the store root, so no earlier roll call, sign flag or
        // holiday for today carries into a test.
        for (String list : new String[]{"checkrolls", "checkroll_signs", "holidays"}) server.store.root.remove(list);
    }

    /**
     * Unlike Habit.fragment, this does not require the fragment to have a view, and it fails the
     * test instead of returning null when none matches.
     */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the screen");
    }

    /**
     * status is the view id of the column to tap, such as R.id.check_view_chuqin. row indexes the
     * laid-out children, so only rows currently on screen can be reached; the test's tall screen
     * configuration leaves room for the rows.
     */
    static void mark(RecyclerView rows, int row, int status) {
        rows.getChildAt(row).findViewById(status).performClick();
    }

    /** Taps submit, confirming the question a holiday (or weekend) asks first. */
    static void submit(Fragment rollCall) {
        // Keeps the latest dialog from before the tap, so an older dialog is not taken for a new
        // question. Only a new AlertDialog that is showing gets confirmed, so on a working day the
        // tap alone submits.
        Dialog before = ShadowDialog.getLatestDialog();
        rollCall.getView().findViewById(R.id.btn_commit).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        if (asked != before && asked instanceof AlertDialog && asked.isShowing()) {
            ((AlertDialog) asked).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void teacherMarksEveryChildWithAMemoAndTheRollCallIsStoredAndCounted() {
        // Account 13800000002 takes the roll call; its class lists three children, and all three
        // rows must be marked before anything is sent.
        Steps.login("13800000002");
        ActivityController<CheckRecordActivity> screen = Robolectric.buildActivity(CheckRecordActivity.class).setup();
        TodayCheckRollFragment rollCall = fragment(screen.get(), TodayCheckRollFragment.class);
        RecyclerView rows = (RecyclerView) rollCall.getView().findViewById(R.id.recyclerView);
        TextView left = (TextView) rollCall.getView().findViewById(R.id.tv_no_check);
        Ui.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("张小明", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("还有3位宝贝未点名", left.getText().toString());

        // Marking two of the three leaves one unmarked, as the counter shows. The submit that
        // follows must send nothing, which is checked by the unmarked third row, child 212, having
        // no record.
        mark(rows, 0, R.id.check_view_chuqin);
        mark(rows, 1, R.id.check_view_bingjia);
        assertEquals("还有1位宝贝未点名", left.getText().toString());
        submit(rollCall);
        Ui.settle(300);
        assertNull("nothing is sent while a child is unmarked", AttendanceEndpoints.record(server.store, 212, LocalDate.now()));

        // Tapping a row's memo starts EditActivity for a result with key_count 30. The test builds
        // that screen, saves 发烧了, and then hands its result code and intent back to the roll call
        // screen through receiveResult.
        rows.getChildAt(1).findViewById(R.id.tv_notice).performClick();
        Intent edit = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(30, edit.getIntExtra("key_count", 0));
        ActivityController<EditActivity> memo = Robolectric.buildActivity(EditActivity.class, edit).setup();
        ((com.lorverio.core.widget.LimitEditTextView) memo.get().findViewById(R.id.feedback_edittext)).setText("发烧了");
        ((android.support.v7.widget.Toolbar) memo.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(memo.get().isFinishing());
        shadowOf(screen.get()).receiveResult(edit, shadowOf(memo.get()).getResultCode(), shadowOf(memo.get()).getResultIntent());
        Ui.waitFor(() -> ((TextView) rows.getChildAt(1).findViewById(R.id.tv_notice)).getText().length() > 0);
        assertEquals("发烧了", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_notice)).getText().toString());
        mark(rows, 2, R.id.check_view_shijia);
        assertEquals("还有0位宝贝未点名", left.getText().toString());
        submit(rollCall);

        // Class 11 is marked signed only once the submit reaches the server, so the wait comes
        // before the stored records are read.
        Ui.waitFor(() -> AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now()));
        assertTrue(AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now()));
        // Status codes follow the column tapped: chuqin gives 1 (child 201), bingjia gives 2 with
        // the memo (child 211), and shijia gives 3 (child 212). Child 202 is in another class and
        // gets no record.
        assertEquals("1", AttendanceEndpoints.record(server.store, 201, LocalDate.now()).get("status").getAsString());
        JsonObject sick = AttendanceEndpoints.record(server.store, 211, LocalDate.now());
        assertEquals("2", sick.get("status").getAsString());
        assertEquals("发烧了", sick.get("memo").getAsString());
        assertEquals("3", AttendanceEndpoints.record(server.store, 212, LocalDate.now()).get("status").getAsString());
        assertNull("the other class is untouched", AttendanceEndpoints.record(server.store, 202, LocalDate.now()));
        // After a successful submit the bottom bar leaves view, while the roll call screen itself
        // stays open.
        Ui.waitFor(() -> rollCall.getView().findViewById(R.id.rlayout_bottom).getVisibility() != View.VISIBLE);
        assertFalse(screen.get().isFinishing());

        // The statistics tab counts what was stored.
        View record = fragment(screen.get(), CheckRollRecordFragment.class).getView();
        // The wait ends once the sick count appears. After that the attendance, sick and personal
        // leave counts of one each, and the child's name, must all be shown.
        Ui.waitFor(() -> Steps.texts(record).contains("病假1人"));
        String shown = Steps.texts(record);
        assertTrue(shown, shown.contains("出勤1人") && shown.contains("病假1人") && shown.contains("事假1人"));
        assertTrue(shown, shown.contains("张小明"));
    }

    @Test
    public void onAHolidayTheRollCallAsksFirst() {
        // Adding today's date as an ISO string marks today as a holiday, so submitting asks a
        // question before sending.
        server.store.list("holidays").add(LocalDate.now().toString());
        Steps.login("13800000002");
        ActivityController<CheckRecordActivity> screen = Robolectric.buildActivity(CheckRecordActivity.class).setup();
        TodayCheckRollFragment rollCall = fragment(screen.get(), TodayCheckRollFragment.class);
        RecyclerView rows = (RecyclerView) rollCall.getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rows.getChildCount() == 3);
        for (int row = 0; row < 3; row++) mark(rows, row, R.id.check_view_chuqin);

        rollCall.getView().findViewById(R.id.btn_commit).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // Declining sends nothing, so class 11 stays unsigned. A second submit confirmed with the
        // positive button stores the roll call.
        question.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Ui.settle(300);
        assertFalse(AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now()));

        rollCall.getView().findViewById(R.id.btn_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(Ui.waitFor(() -> AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now())));
    }

    @Test
    public void aChildOnLeaveComesAlreadyMarkedAndKeepsTheLeave() {
        // The parent first files a 事假 leave with the reason 回老家. The teacher's roll call then
        // shows that child's row, row 0, with the reason as its memo and already marked, so only
        // two rows are left to mark.
        Steps.login("13800000003");
        ActivityController<com.lorverio.core.mvp.ui.leave.ParentLeaveActivity> form =
                Robolectric.buildActivity(com.lorverio.core.mvp.ui.leave.ParentLeaveActivity.class).setup();
        ((android.widget.RadioButton) form.get().findViewById(R.id.leave_type_shijia)).setChecked(true);
        ((android.widget.EditText) form.get().findViewById(R.id.edittext_leave_post)).setText("回老家");
        ((android.support.v7.widget.Toolbar) form.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(Ui.waitFor(() -> form.get().isFinishing()));

        Steps.login("13800000002");
        ActivityController<CheckRecordActivity> screen = Robolectric.buildActivity(CheckRecordActivity.class).setup();
        TodayCheckRollFragment rollCall = fragment(screen.get(), TodayCheckRollFragment.class);
        RecyclerView rows = (RecyclerView) rollCall.getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("回老家", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("还有2位宝贝未点名", ((TextView) rollCall.getView().findViewById(R.id.tv_no_check)).getText().toString());
        mark(rows, 1, R.id.check_view_chuqin);
        mark(rows, 2, R.id.check_view_chuqin);
        submit(rollCall);
        assertTrue(Ui.waitFor(() -> AttendanceEndpoints.isSigned(server.store, 11, LocalDate.now())));
        JsonObject leave = AttendanceEndpoints.record(server.store, 201, LocalDate.now());
        // The stored record for child 201 keeps the leave: status 3 as for 事假, the leave reason as
        // memo, and apply_leave 1.
        assertEquals("3", leave.get("status").getAsString());
        assertEquals("回老家", leave.get("memo").getAsString());
        assertEquals("1", leave.get("apply_leave").getAsString());
    }
}
