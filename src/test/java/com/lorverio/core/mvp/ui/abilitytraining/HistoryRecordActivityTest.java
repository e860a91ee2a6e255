/*
 * Drives the habit history screen against the stub server's seed data. Each test has the habit
 * lists reset by HabitTestBase and makes sure this month has a theme. It then opens the screen
 * from the habit screen's entry and waits until the newest past month has loaded. One test reads a
 * past month and taps a day to see that day's comment and its two result rows. The other steps
 * back a month, unlocks that month's summary, and checks both the shown text and the stored
 * record.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.widget.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Past months, a past day's sign-in, and unlocking a complete month's summary. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest extends HabitTestBase {

    @Before
    public void theme() {
        Habit.theme(server);
    }

    /** From the habit screen's 历史记录 entry; the newest past month is shown first. */
    private static HistoryRecordActivity open() {
        HistoryRecordActivity history = Habit.openEntry(R.id.rl_history_record, HistoryRecordActivity.class);
        TextView days = (TextView) history.findViewById(R.id.tv_day);
        TextView theme = (TextView) history.findViewById(R.id.tv_this_month_theme);
        // Waits for both the day count and the theme title, so callers get the month fully loaded
        // and not a half-filled screen.
        Ui.waitFor(() -> days.getText().toString().equals("宝宝坚持了2天") && theme.getText().length() > 0);
        return history;
    }

    @Test
    public void pastMonthShowsItsThemeAndADaysSignIn() {
        HistoryRecordActivity history = open();
        assertEquals("2026-11", ((TextView) history.findViewById(R.id.tv_month)).getText().toString());
        TextView days = (TextView) history.findViewById(R.id.tv_day);
        Ui.waitFor(() -> days.getText().length() > 0);
        assertEquals("宝宝坚持了2天", days.getText().toString());
        assertEquals("按时睡觉", ((TextView) history.findViewById(R.id.tv_month_theme_result)).getText().toString());

        // Tapping 4 November of the shown month loads that day's sign-in: its comment and a list
        // with two result rows.
        Steps.tapDay((CalendarView) history.findViewById(R.id.calendarview), LocalDate.of(2026, 11, 4));
        TextView comment = (TextView) history.findViewById(R.id.tv_comment);
        Ui.waitFor(() -> comment.getText().length() > 0);
        assertEquals("睡前听了故事，没有看电视。", comment.getText().toString());
        assertEquals(2, ((android.widget.ListView) history.findViewById(R.id.list_result)).getAdapter().getCount());
    }

    @Test
    public void completeMonthsSummaryIsUnlockedAndRead() {
        HistoryRecordActivity history = open();
        // The left arrow steps back one month, from 2026-11 to 2026-10. The month label changes at
        // once, but the day count arrives later, so the next step waits for it.
        history.findViewById(R.id.img_left_back).performClick();
        assertEquals("2026-10", ((TextView) history.findViewById(R.id.tv_month)).getText().toString());
        TextView days = (TextView) history.findViewById(R.id.tv_day);
        Ui.waitFor(() -> days.getText().toString().equals("宝宝坚持了3天"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.llayout_history_suggest).getVisibility());

        history.findViewById(R.id.btn_read).performClick();
        TextView summary = (TextView) history.findViewById(R.id.tv_suggest);
        Ui.waitFor(() -> summary.getText().length() > 0);
        assertEquals("宝宝这个月学会了照顾自己，请继续鼓励他自己动手。", summary.getText().toString());
        // The unlock is also checked on the server: seeded record 601 must now have
        // summary_unlocked true, so the read is stored and not only shown.
        assertTrue(server.store.find("habit_records", "record_id", 601).get("summary_unlocked").getAsBoolean());
    }
}
