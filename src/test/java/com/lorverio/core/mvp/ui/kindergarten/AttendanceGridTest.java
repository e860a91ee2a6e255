/*
 * Drives the home screen's services grid under Robolectric for three accounts and checks which
 * screen each attendance entry starts, and with which extras. tap logs in by phone, builds
 * MainActivity, switches to the services tab, then asks position for the entry's index among the
 * role's type-2 menus in the server store and asks grid for the RecyclerView backed by
 * KinderGartenAdapter; it clicks that child and returns the intent Ui.next reads off the activity.
 * The grid's children are indexed directly, so the entry has to be laid out, and the tests run on
 * a tall w360dp-h1000dp screen.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.checkrollbaby.CheckRollBabyActivity;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.adapter.KinderGartenAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The attendance entries of the services grid, as each role reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AttendanceGridTest extends ServerTest {

    /**
     * Depth-first search from the given view; returns the first RecyclerView whose adapter is a
     * KinderGartenAdapter, or null while none is attached, which the wait in tap relies on.
     */
    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof KinderGartenAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Where the server's menu list puts the entry among the role's grid entries (the grid shows icons only). */
    private static int position(int role, String title) {
        int position = 0;
        // Walks app_menus in store order and counts only type-2 menus that list the role; if the
        // role's type-2 menus are A, B, C, the position of C is 2, and menus of other types or
        // roles never advance the count.
        for (JsonElement element : server.store.list("app_menus")) {
            JsonObject menu = element.getAsJsonObject();
            boolean forRole = false;
            // ORs over every role id, so a menu shared by several roles matches any of them.
            for (JsonElement allowed : menu.getAsJsonArray("roles")) forRole |= allowed.getAsInt() == role;
            if (menu.get("type").getAsInt() != 2 || !forRole) continue;
            if (menu.get("title").getAsString().equals(title)) return position;
            position++;
        }
        // A title the role doesn't get fails the test instead of yielding an index.
        throw new AssertionError(title + " is not offered");
    }

    /** Logs in, opens the services tab of the home screen and taps the grid entry with that title. */
    private static Intent tap(String phone, int role, String title) {
        Steps.login(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.item2).performClick();
        View decor = main.get().getWindow().getDecorView();
        int position = position(role, title);
        // grid(decor) is searched again on each poll because the RecyclerView may only appear
        // after the tab loads; the wait ends once at least position + 1 children exist.
        Ui.waitFor(() -> grid(decor) != null && grid(decor).getChildCount() > position);
        grid(decor).getChildAt(position).findViewById(R.id.rlayout_root).performClick();
        return Ui.next(main.get());
    }

    @Test
    public void parentOpensTheChildsMonth() {
        // Role 31 is passed so the index is computed from the parent's menus; the parent's entry
        // carries student 201 and account_id 0.
        Intent open = tap("13800000003", 31, "宝贝出勤");
        assertEquals(CheckrollHistoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("student_ids"));
        assertEquals(0, open.getIntExtra("account_id", -1));
    }

    @Test
    public void teacherOpensTheRollCallAndTheirOwnMonth() {
        // Each tap logs in again and builds a fresh MainActivity, so the two entries are checked
        // on separate screens.
        assertEquals(CheckRecordActivity.class.getName(), tap("13800000002", 23, "宝贝考勤").getComponent().getClassName());
        Intent own = tap("13800000002", 23, "我的考勤");
        assertEquals(CheckrollHistoryActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("102", own.getStringExtra("student_ids"));
        assertEquals("李老师", own.getStringExtra(Constant.PREF_NAME));
        assertEquals(1, own.getIntExtra("account_id", -1));
    }

    @Test
    public void principalOpensTheKindergartensAttendance() {
        assertEquals(CheckRollBabyActivity.class.getName(), tap("13800000001", 21, "园所考勤").getComponent().getClassName());
    }
}
