/*
 * Checks a child's monthly attendance as a parent sees it. A parent files a leave for today
 * through the leave form, and the month screen for the child then counts it as a sick day and
 * shows the memo. A second test opens the month of a student other than the parent's own, and that
 * screen stays empty.
 */
package com.lorverio.core.mvp.ui.checkrollhistory;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.leave.ParentLeaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A child's monthly attendance, as the parent sees it (grid "baobeikaoqin"). */
@RunWith(RobolectricTestRunner.class)
public class MonthHistoryTest extends ServerTest {

    /** The intent the services grid makes for a parent's "baobeikaoqin". */
    private static Intent childsMonth(String studentId) {
        // Same extras the services grid uses, so the history screen opens in its parent mode for
        // the given student id.
        return new Intent(RuntimeEnvironment.getApplication(), CheckrollHistoryActivity.class)
                .putExtra("student_ids", studentId).putExtra(Constant.PREF_NAME, "宝贝出勤").putExtra("account_id", 0);
    }

    @Test
    public void todaysLeaveShowsInTheChildsMonth() {
        // Logs in as the parent; the form below submits for that parent's child, who is student
        // 201 in the month opened afterwards.
        Steps.login("13800000003");
        ActivityController<ParentLeaveActivity> form = Robolectric.buildActivity(ParentLeaveActivity.class).setup();
        ((EditText) form.get().findViewById(R.id.edittext_leave_post)).setText("发烧");
        ((Toolbar) form.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // The form finishing is taken as the leave having been stored, before the month is opened.
        assertTrue(Ui.waitFor(() -> form.get().isFinishing()));

        ActivityController<CheckrollHistoryActivity> month = Robolectric.buildActivity(CheckrollHistoryActivity.class, childsMonth("201")).setup();
        TextView sick = (TextView) month.get().findViewById(R.id.tv_sick_nums);
        // The leave filed just above is expected to count as one sick day, with no present or
        // casual-leave days this month.
        assertTrue(Ui.waitFor(() -> sick.getText().toString().equals("病假1天")));
        assertEquals("出勤0天", ((TextView) month.get().findViewById(R.id.tv_checked)).getText().toString());
        assertEquals("事假0天", ((TextView) month.get().findViewById(R.id.tv_casual_leave)).getText().toString());
        assertEquals("today's memo is shown", "发烧", ((TextView) month.get().findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void aParentCannotSeeAnotherChildsMonth() {
        Steps.login("13800000003");
        ActivityController<CheckrollHistoryActivity> month = Robolectric.buildActivity(CheckrollHistoryActivity.class, childsMonth("202")).setup();
        // There is nothing to wait for when no data should arrive, so a fixed settle gives any
        // load time to happen before checking that the count is still blank.
        Ui.settle(500);
        assertEquals("", ((TextView) month.get().findViewById(R.id.tv_checked)).getText().toString());
    }
}
