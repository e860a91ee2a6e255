/*
 * Checks the teacher's path into growth records and the paging of a long archive. Helpers log in
 * to the main screen and tap a services-grid item found by its position in the server's menu list.
 * The first test follows the grid into the student list and one student's footprints. The second
 * seeds 25 entries and drives the footprint fragment's scroll callbacks to load the second page.
 */
package com.lorverio.core.mvp.ui.growup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A teacher opens the growth records from the services grid, picks a student and sees the footprints. */
@RunWith(RobolectricTestRunner.class)
public class BabyListTest extends GrowTestBase {

    public static ActivityController<MainActivity> main(String phone) {
        // Logging in must lead to MainActivity, which is then built from the intent the login
        // screen started.
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Opens the kindergarten services of the home page and taps the grid item that opens the given target (the
     * grid shows icons only; items come in the order the server lists them for the role).
     */
    public static Intent openService(StubServer server, ActivityController<MainActivity> main, int role, String target) {
        // Switches to the tab that holds the kindergarten header and its services grid.
        main.get().findViewById(R.id.item2).performClick();
        int index = 0;
        // Counts the type-2 menus this role can see that come before the target: with visible
        // items A, B and growth_record, index ends at 2. If no visible menu has the target, index
        // ends past the last one and no holder is found below.
        for (JsonElement element : server.store.list("app_menus")) {
            JsonObject menu = element.getAsJsonObject();
            if (menu.get("type").getAsInt() != 2 || !menu.getAsJsonArray("roles").contains(new JsonPrimitive(role))) continue;
            if (menu.get("open_target").getAsString().equals(target)) break;
            index++;
        }
        // A final copy of the index for use inside the lambda.
        int position = index;
        assertTrue(Ui.waitFor(() -> main.get().findViewById(R.id.tv_kindergarten_name) != null));
        // The grid is looked up under the header's parent, as the screen may hold other views with
        // the same id.
        RecyclerView grid = (RecyclerView) ((View) main.get().findViewById(R.id.tv_kindergarten_name).getParent()).findViewById(R.id.recyclerView);
        assertTrue(Ui.waitFor(() -> {
            // Laying out on each try lets the grid bind holders for positions not yet shown.
            GrowFootTest.layout();
            return grid.findViewHolderForAdapterPosition(position) != null;
        }));
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlayout_root).performClick();
        return Ui.next(main.get());
    }

    /** A tall screen, so that the home page's services grid gets room below its header. */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void teacherPicksAStudentAndSeesTheFootprints() {
        // 23 is the role whose menu list is used to place the growth_record item.
        Intent babies = openService(server, main("13800000002"), 23, "growth_record");
        assertEquals(BabyListActivity.class.getName(), babies.getComponent().getClassName());
        ActivityController<BabyListActivity> list = Robolectric.buildActivity(BabyListActivity.class, babies).setup();
        RecyclerView grid = (RecyclerView) list.get().findViewById(R.id.recyclerView);
        // Three students in the teacher's class, shown in the order checked below.
        assertTrue(Ui.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        GrowFootTest.layout();
        assertTrue(Ui.screenText(list.get()).contains("张小明\n王小虎\n陈小雨"));

        grid.getChildAt(0).findViewById(R.id.item_baby_img).performClick();
        Intent student = Ui.next(list.get());
        assertEquals(TeacherGrowFileActivity.class.getName(), student.getComponent().getClassName());
        // The first student's id, 201, goes to the footprints screen under the "key" extra.
        assertEquals("201", student.getStringExtra("key"));
        ActivityController<TeacherGrowFileActivity> file = Robolectric.buildActivity(TeacherGrowFileActivity.class, student).setup();
        ListView entries = (ListView) file.get().findViewById(R.id.lv_date);
        assertTrue(Ui.waitFor(() -> entries.getAdapter().getCount() == 3));
        GrowFootTest.layout();
        assertTrue(Ui.screenText(file.get()).contains("宝贝今天学会了自己穿鞋。"));
        // The menu view is hidden on this teacher's footprints screen.
        assertEquals(View.GONE, file.get().findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void aLongArchiveComesInPagesOfTwenty() {
        // Twenty-five entries for student 212 on days 01 to 25 of one month; more than one page of
        // twenty.
        for (int i = 1; i <= 25; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("feed_id", 9000 + i);
            entry.addProperty("student_id", 212);
            entry.addProperty("content", "第" + i + "条");
            entry.addProperty("pic_urls", "");
            entry.addProperty("video_urls", "");
            // %02d pads the day so i = 3 gives "03", keeping text order the same as date order.
            entry.addProperty("created_at", String.format("2026-11-%02d 09:00:00", i));
            server.store.list("archives").add(entry);
        }
        // Only logs in; the footprints screen is opened straight from a hand-made intent for
        // student 212.
        main("13800000002");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeacherGrowFileActivity.class).putExtra("key", "212");
        ActivityController<TeacherGrowFileActivity> file = Robolectric.buildActivity(TeacherGrowFileActivity.class, intent).setup();
        ListView entries = (ListView) file.get().findViewById(R.id.lv_date);
        assertTrue(Ui.waitFor(() -> entries.getAdapter().getCount() == 20));
        GrowFootTest.layout();
        // The first page starts with the newest entry, day 25, whose date is shown in the Chinese
        // year-month-day form above its text.
        assertTrue(Ui.screenText(file.get()).contains("2026年11月25日\n第25条"));

        GrowFootFragment fragment = (GrowFootFragment) file.get().getSupportFragmentManager().findFragmentById(R.id.frame);
        assertNotNull(fragment);
        // First visible 15 plus 5 visible reaches the 20 loaded items, which the fragment treats
        // as the end of the list; going idle then asks for the next page.
        fragment.onScroll(entries, 15, 5, 20);
        fragment.onScrollStateChanged(entries, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Ui.waitFor(() -> entries.getAdapter().getCount() == 25));
        // After the second page the last item, position 24, is the oldest entry, the one from day
        // 01.
        assertEquals("2026-11-01 09:00:00", ((com.lorverio.core.mvp.model.GrowUpEntity) entries.getAdapter().getItem(24)).getCreated_at());
    }
}
