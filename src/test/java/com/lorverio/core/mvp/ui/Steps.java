package com.lorverio.core.mvp.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.widget.CalendarView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** Steps the attendance and leave tests share: logging in on the login screen, and tapping a day of a calendar. */
public final class Steps {

    private Steps() {
    }

    /** Logs in with the seeded password through the login screen and waits for the main screen to be opened. */
    public static void login(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertEquals(MainActivity.class.getName(), Ui.next(login.get()).getComponent().getClassName());
    }

    /** The texts of the shown text views under a view, one per line. */
    public static String texts(View view) {
        return Ui.texts(view);
    }

    /** Taps a day of the month the calendar shows, as a finger would: down and up in the middle of its cell. */
    public static void tapDay(CalendarView calendar, LocalDate day) {
        float cell = calendar.getResources().getDisplayMetrics().widthPixels / 7f;
        int firstColumn = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        int index = (firstColumn == 0 ? 7 : firstColumn) + day.getDayOfMonth() - 1;
        float x = (index % 7 + 0.5f) * cell;
        float y = (index / 7 + 1.5f) * cell;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
