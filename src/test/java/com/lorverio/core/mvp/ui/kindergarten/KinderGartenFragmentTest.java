/*
 * Checks the services grid inside HomeFragment for principal, teacher and parent: the banner, the
 * kindergarten name, the item count and the screen each tapped item starts. grid switches
 * MainActivity to the services tab and waits for a visible KinderGartenFragment; titles rebuilds,
 * from the server store, the list the adapter is expected to show; tap turns a title into an
 * adapter position through that list, forces a layout so the holder exists, clicks it and returns
 * the started intent. A preference is set before each test and the main looper is drained after
 * it.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.mvp.ui.growup.KinderGartenGrowFileActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.activity.MainTest;
import com.lorverio.core.ui.activity.NotifyTeacherActivity;
import com.lorverio.core.ui.fragment.HomeFragment;
import com.lorverio.core.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kindergarten services grid of the home tab, with its banner, for each role. */
@RunWith(RobolectricTestRunner.class)
public class KinderGartenFragmentTest extends ServerTest {

    /**
     * Stores first_login as true before every test, so each main screen opens with that flag
     * already set.
     */
    @Before
    public void skipGuide() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so posted work from one test doesn't
        // leak into the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen of the user and the home tab's second part, the services grid. */
    private static KinderGartenFragment grid(MainActivity main) {
        main.findViewById(R.id.item2).performClick();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        // Waits until the home fragment's child manager holds a KinderGartenFragment that is
        // visible; the loop below then returns the first KinderGartenFragment it finds.
        Ui.waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof KinderGartenFragment && f.isVisible()));
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof KinderGartenFragment) return (KinderGartenFragment) fragment;
        }
        throw new AssertionError("no services grid");
    }

    /** The titles of the stored type-2 menus the role gets, in order. */
    private static List<String> titles(int role) {
        List<String> titles = new ArrayList<>();
        // Keeps store order and includes only type-2 menus listing the role; the tests take this
        // order as the adapter's order, and tap uses it to map a title to a position.
        for (JsonElement element : server.store.list("app_menus")) {
            JsonObject menu = element.getAsJsonObject();
            boolean mine = false;
            for (JsonElement r : menu.getAsJsonArray("roles")) mine |= r.getAsInt() == role;
            if (menu.get("type").getAsInt() == 2 && mine) titles.add(menu.get("title").getAsString());
        }
        return titles;
    }

    private static Intent tap(MainActivity main, RecyclerView items, int role, String title) {
        // A title the role lacks gives -1, for which no view holder is found, and the click then
        // fails with an exception.
        int position = titles(role).indexOf(title);
        items.scrollToPosition(position);
        // Measuring and laying out by hand at 1080x4000 makes the RecyclerView bind a holder for
        // the scrolled-to position; without it findViewHolderForAdapterPosition can return null.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 4000);
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlayout_root).performClick();
        return Ui.next(main);
    }

    @Test
    public void principalsGridOpensItsScreensAndWebItems() {
        MainActivity main = MainTest.open("13800000001").get();
        KinderGartenFragment grid = grid(main);
        // For the principal the main screen's menu view is hidden while the grid is shown.
        assertEquals(android.view.View.GONE, main.menu.getVisibility());
        assertEquals("阳光幼儿园", ((TextView) grid.getView().findViewById(R.id.tv_kindergarten_name)).getText().toString());
        RecyclerView items = (RecyclerView) grid.getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> items.getAdapter().getItemCount() > 0);
        // The grid shows exactly one item per type-2 menu of role 21.
        assertEquals(titles(21).size(), items.getAdapter().getItemCount());

        assertEquals(KinderGartenGrowFileActivity.class.getName(), tap(main, items, 21, "成长档案").getComponent().getClassName());
        // A web item opens BaseWebViewActivity, passing its title and the page address built on
        // server.url().
        Intent web = tap(main, items, 21, "关于我们");
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于我们", web.getStringExtra(Constant.KEY_TITLE));
        assertEquals(server.url() + "/page/about", web.getStringExtra(Constant.KEY_URL));
    }

    @Test
    public void bannerOfTheKindergartenOpensItsPage() {
        MainActivity main = MainTest.open("13800000002").get();
        KinderGartenFragment grid = grid(main);
        // Banner taps are repeated until one starts an activity, since taps before the banner
        // loads do nothing.
        Ui.waitFor(() -> clickBanner(grid));
        Intent web = Ui.next(main);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/page/about", web.getStringExtra(Constant.KEY_URL));
    }

    /** Taps the banner; before the banner has loaded a tap does nothing. */
    private static boolean clickBanner(KinderGartenFragment grid) {
        grid.getView().findViewById(R.id.rlayout_image).performClick();
        // Idling lets the click's posted work run before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so the test can still read it afterwards with Ui.next.
        return shadowOf(grid.getActivity()).peekNextStartedActivity() != null;
    }

    @Test
    public void teachersNoticeItemOpensTheTeachersNotices() {
        MainActivity main = MainTest.open("13800000002").get();
        RecyclerView items = (RecyclerView) grid(main).getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> items.getAdapter().getItemCount() > 0);
        assertEquals(titles(23).size(), items.getAdapter().getItemCount());
        assertEquals(NotifyTeacherActivity.class.getName(), tap(main, items, 23, "通知").getComponent().getClassName());
    }

    @Test
    public void parentsAttendanceItemOpensTheChildsHistory() {
        MainActivity main = MainTest.open("13800000003").get();
        RecyclerView items = (RecyclerView) grid(main).getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> items.getAdapter().getItemCount() > 0);
        // The principal's growth-file entry is not among the parent's menus.
        assertTrue(!titles(31).contains("成长档案"));
        assertEquals(titles(31).size(), items.getAdapter().getItemCount());
        Intent history = tap(main, items, 31, "宝贝出勤");
        assertEquals(CheckrollHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The parent's history screen gets student 201, the entry's title as PREF_NAME and
        // account_id 0.
        assertEquals("201", history.getStringExtra("student_ids"));
        assertEquals("宝贝出勤", history.getStringExtra(Constant.PREF_NAME));
        assertEquals(0, history.getIntExtra("account_id", -1));
    }
}
