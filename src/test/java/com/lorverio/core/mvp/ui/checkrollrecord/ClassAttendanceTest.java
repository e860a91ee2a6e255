/*
 * Checks the teacher's record tab of the class calendar and a late roll call for a day that has
 * none. Tapping such a day asks whether to take the roll call and opens the late roll-call screen
 * for that date. Marking three students there stores a sign and records on the server. The record
 * fragment, still attached to the first screen, then reloads and shows the new counts.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkroll.CheckAgainActivity;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.checkroll.TodayCheckRollFragment;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.stub.AttendanceEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The class's attendance by date on the calendar, and a late roll call for a day without one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ClassAttendanceTest extends ServerTest {

    /**
     * Returns the first fragment of the given type held by the activity's support fragment
     * manager, or fails the test with an AssertionError naming the type.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the screen");
    }

    @Test
    public void aDayWithoutRollCallLeadsToALateRollCallWhichTheCalendarThenShows() {
        // A past day of this month when there is one, else today: both can be picked on the calendar.
        LocalDate today = LocalDate.now();
        // Stays inside the current month so the calendar shown can pick the day: on the 15th it
        // picks the 14th, on the 1st it picks the 1st itself.
        LocalDate day = today.getDayOfMonth() > 1 ? today.minusDays(1) : today;
        Steps.login("13800000002");
        ActivityController<CheckRecordActivity> screen = Robolectric.buildActivity(CheckRecordActivity.class).setup();
        ((android.support.v4.view.ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        CheckRollRecordFragment record = fragment(screen.get(), CheckRollRecordFragment.class);
        // Waits for the empty day's counts to load; the result is not asserted, only used to let
        // loading finish.
        Ui.waitFor(() -> Steps.texts(record.getView()).contains("出勤0人"));

        // Remembered so the wait below notices a newly shown dialog rather than one left from
        // earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        Steps.tapDay((CalendarView) record.getView().findViewById(R.id.calendarview), day);
        assertTrue("the teacher is asked to take the missing roll call", Ui.waitFor(() -> ShadowDialog.getLatestDialog() != before));
        Dialog ask = ShadowDialog.getLatestDialog();
        // DayOfWeek values 6 and 7 are Saturday and Sunday, for which the dialog text calls the
        // day a holiday; other days get the no-roll-call text.
        String expected = screen.get().getString(day.getDayOfWeek().getValue() >= 6 ? R.string.txt_today_isholiday : R.string.txt_today_nocheck);
        assertEquals(expected, ((TextView) ask.findViewById(R.id.dialog_msg)).getText().toString());
        ask.findViewById(R.id.btn_sure).performClick();
        Intent late = Ui.next(screen.get());
        assertEquals(CheckAgainActivity.class.getName(), late.getComponent().getClassName());
        // The late roll call carries the picked day as "yyyy-MM-dd", the form LocalDate.toString
        // gives.
        assertEquals(day.toString(), late.getStringExtra("date"));

        ActivityController<CheckAgainActivity> again = Robolectric.buildActivity(CheckAgainActivity.class, late).setup();
        TodayCheckRollFragment rollCall = fragment(again.get(), TodayCheckRollFragment.class);
        RecyclerView rows = (RecyclerView) rollCall.getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(0).findViewById(R.id.check_view_chuqin).performClick();
        rows.getChildAt(1).findViewById(R.id.check_view_chuqin).performClick();
        // Two present and one sick; the third row is student 212, whose stored status is checked
        // below.
        rows.getChildAt(2).findViewById(R.id.check_view_bingjia).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        rollCall.getView().findViewById(R.id.btn_commit).performClick();
        // A confirmation dialog may or may not follow the commit; only a dialog newer than the one
        // captured before committing is confirmed.
        if (ShadowDialog.getLatestDialog() != asked) {
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        assertTrue(Ui.waitFor(() -> again.get().isFinishing()));
        assertTrue(AttendanceEndpoints.isSigned(server.store, 11, day));
        // Status "2" is the sick mark given to the third row.
        assertEquals("2", AttendanceEndpoints.record(server.store, 212, day).get("status").getAsString());

        // The record screen reloads the day it shows: two present, one sick, the day marked.
        View shown = record.getView();
        // The fragment from the first screen is reused, so this checks that it refreshes the day
        // it shows after the late roll call finishes.
        assertTrue(Ui.waitFor(() -> Steps.texts(shown).contains("出勤2人")));
        String text = Steps.texts(shown);
        assertTrue(text, text.contains("病假1人") && text.contains("事假0人"));
        assertTrue(text, text.contains("张小明") && text.contains("王小虎"));
    }
}
