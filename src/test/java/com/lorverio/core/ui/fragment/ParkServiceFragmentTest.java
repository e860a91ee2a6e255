/*
 * Opens the home dashboard as principal, teacher and parent, and checks counters, to-dos, banner,
 * rankings and punch times against the test server's store. Each test adds the punch or leave
 * records it needs through helpers that also note them in a per-test list, and the After method
 * removes them again so later tests start from the seeded store. Expected totals are counted from
 * the stored accounts rather than written in. The dashboard posts some loads with a delay, and
 * since the looper clock does not follow real time, later() advances it by hand.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.activity.MainTest;
import com.lorverio.core.ui.activity.NotifyParentActivity;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboards of the principal, the teacher and the parent. */
@RunWith(RobolectricTestRunner.class)
public class ParkServiceFragmentTest extends ServerTest {

    /**
     * Computed once when the class loads; every record the tests add is dated with it.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void skipGuide() {
        // Sets the first_login preference before every test so the login lands on the dashboard in
        // a known state.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    /**
     * JUnit makes a new instance for each test, so this list only ever holds the records added by
     * the current test.
     */
    private final List<JsonObject> added = new ArrayList<>();

    @After
    public void idleAndForget() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each added record is removed from each of the three lists; removing it from a list that
        // does not hold it changes nothing, so there is no need to remember which list it went
        // into.
        for (String list : new String[]{"teacher_punch_logs", "student_punch_logs", "checkrolls"}) {
            for (JsonObject record : added) server.store.list(list).remove(record);
        }
    }

    /**
     * key names the id field (account_id for staff punches, student_id for children's); the punch
     * is dated today and tracked for removal after the test.
     */
    private JsonObject punch(String list, String key, long id, String time) {
        JsonObject punch = new JsonObject();
        punch.addProperty(key, id);
        punch.addProperty("punched_at", TODAY + " " + time);
        server.store.list(list).add(punch);
        added.add(punch);
        return punch;
    }

    /** Runs what the screen posted for the given time ahead (the looper's clock does not follow real time). */
    private static void later(long millis) {
        // idleFor moves the looper's clock forward and runs every task posted to be due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ParkServiceFragment dashboard(MainActivity main) {
        // The dashboard is a child fragment of the HomeFragment that sits in framelayout_main, so
        // it is looked up through that fragment's child manager.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ParkServiceFragment) return (ParkServiceFragment) fragment;
        }
        throw new AssertionError("no dashboard");
    }

    /** The accounts of the kindergarten with the role. */
    private static int count(int role) {
        // Counts the accounts of org 1 with the given role, so the expected totals follow the
        // store if it is changed.
        int count = 0;
        for (com.google.gson.JsonElement account : server.store.list("accounts")) {
            JsonObject a = account.getAsJsonObject();
            if (a.get("org_id").getAsLong() == 1 && a.get("role").getAsInt() == role) count++;
        }
        return count;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String column(ListView list, int id) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through adapter.getView with no view to recycle, so they can be read
            // without being laid out; values are joined with a trailing '|'.
            text.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void principalSeesBannerAttendanceCountersAndClassRankings() {
        // One staff punch, two punches for child 201 (in and out) and one for child 202 give 2
        // children arrived and 1 left.
        punch("teacher_punch_logs", "account_id", 102, "07:50:00");
        punch("student_punch_logs", "student_id", 201, "08:05:00");
        punch("student_punch_logs", "student_id", 201, "17:10:00");
        punch("student_punch_logs", "student_id", 202, "08:20:00");
        MainActivity main = MainTest.open("13800000001").get();
        View view = dashboard(main).getView();
        // Counters load asynchronously; waiting on the last two makes it likely that all of them
        // are filled.
        Ui.waitFor(() -> text(view, R.id.tv_leave_nums).contains("1") && text(view, R.id.tv_leave).contains("1"));
        int staff = count(23);
        assertEquals("总人数：" + staff + "人", text(view, R.id.tv_check));
        assertEquals("出勤：1人", text(view, R.id.tv_leave));
        // With one staff punch, absent is total − 1, e.g. 2 staff gives "缺勤：1人".
        assertEquals("缺勤：" + (staff - 1) + "人", text(view, R.id.tv_no_check));
        assertEquals("在册数：" + count(41) + "人", text(view, R.id.tv_numbers_of_people));
        assertEquals("入园：2人", text(view, R.id.tv_go_kindergarten));
        assertEquals("离园：1人", text(view, R.id.tv_leave_nums));

        ViewPager banner = (ViewPager) view.findViewById(R.id.slider_banner_pager);
        Ui.waitFor(() -> banner.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent web = Ui.next(main);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(Constant.KEY_URL).endsWith("/page/about"));

        // The rankings are posted with a delay, so the clock is moved ahead one second before
        // waiting for the list.
        later(1000);
        Ui.waitFor(() -> view.findViewById(R.id.fenyun).findViewById(R.id.listview) != null);
        ListView downloads = (ListView) view.findViewById(R.id.fenyun).findViewById(R.id.listview);
        Ui.waitFor(() -> downloads.getAdapter().getCount() == 2);
        // The default ranking lists 大一班 first at 92.0% and 中二班 second at 75.0%, with ranks 1 and
        // 2.
        assertEquals("大一班|中二班|", column(downloads, R.id.tv_2));
        assertEquals("92.0%|75.0%|", column(downloads, R.id.tv_3));
        assertEquals("1|2|", column(downloads, R.id.tv_1));

        // item2 switches to the VitalityFragment, whose ranking orders the same two classes the
        // other way round.
        view.findViewById(R.id.item2).performClick();
        Ui.waitFor(() -> dashboard(main).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VitalityFragment && f.isVisible()));
        ListView activity = (ListView) dashboard(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VitalityFragment).findFirst().get().getView().findViewById(R.id.listview);
        Ui.waitFor(() -> activity.getAdapter().getCount() == 2);
        assertEquals("中二班|大一班|", column(activity, R.id.tv_2));
    }

    @Test
    public void teacherSeesToDosThatOpenTheirScreensAndTheClassCounters() {
        JsonObject leave = new JsonObject();
        // The pending leave is made with a fresh id from the store and is_responded 0, so it
        // counts as an unhandled leave for class 11 today.
        leave.addProperty("checkroll_id", server.store.newId());
        leave.addProperty("org_id", 1);
        leave.addProperty("dept_id", 11);
        leave.addProperty("student_id", 201);
        leave.addProperty("attendance_date", TODAY);
        leave.addProperty("status", "2");
        leave.addProperty("memo", "发烧");
        leave.addProperty("created_at", TODAY + " 07:00:00");
        leave.addProperty("creator_id", 103);
        leave.addProperty("apply_leave", "1");
        leave.addProperty("leave_period", "1");
        leave.addProperty("is_responded", 0);
        server.store.list("checkrolls").add(leave);
        added.add(leave);
        // Unread notices for account 102 are counted from the store before the screen opens; the
        // notice to-do is expected visible exactly when that count is above zero.
        int unread = NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 102));

        MainActivity main = MainTest.open("13800000002").get();
        View view = dashboard(main).getView();
        Ui.waitFor(() -> text(view, R.id.wait_do_leave_tv).length() > 0 && text(view, R.id.leave_tv).contains("1"));
        assertEquals("今日未点名", text(view, R.id.wait_do_sign_tv));
        assertEquals("1条请假未处理", text(view, R.id.wait_do_leave_tv));
        assertEquals(unread > 0 ? View.VISIBLE : View.GONE, view.findViewById(R.id.wait_do_notice).getVisibility());
        // The leave is for today and no roll call is stored yet, so the counters read 0 present, 1
        // on leave and 0 absent.
        assertEquals("出勤：0人", text(view, R.id.onduty_tv));
        assertEquals("请假：1人", text(view, R.id.leave_tv));
        assertEquals("缺勤：0人", text(view, R.id.absence_tv));

        view.findViewById(R.id.wait_do_leave).performClick();
        assertEquals(LeaveActivity.class.getName(), Ui.next(main).getComponent().getClassName());
        view.findViewById(R.id.wait_do_sign).performClick();
        assertEquals(CheckRecordActivity.class.getName(), Ui.next(main).getComponent().getClassName());

        // The leave is marked as answered, and the dashboard is handed a result for request 10002
        // directly, without the leave screen running; the half-second clock move runs the reload
        // it posts.
        leave.addProperty("is_responded", 1);
        dashboard(main).onActivityResult(10002, 0, null);
        later(500);
        Ui.waitFor(() -> view.findViewById(R.id.wait_do_leave).getVisibility() == View.GONE);
        assertEquals("an acknowledged leave leaves the to-dos", View.GONE, view.findViewById(R.id.wait_do_leave).getVisibility());
    }

    @Test
    public void parentSeesTodaysPunchTimesAndUnreadNotices() {
        punch("student_punch_logs", "student_id", 201, "08:05:00");
        punch("student_punch_logs", "student_id", 201, "17:10:00");
        // Unread notices for the parent's account 103 are counted before opening, since the to-do
        // block is checked only when there are some.
        int unread = NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 103));
        MainActivity main = MainTest.open("13800000003").get();
        View view = dashboard(main).getView();
        Ui.waitFor(() -> text(view, R.id.on_duty).contains("08"));
        // The times show as hours and minutes only: the 08:05:00 punch reads "入园 ：08:05".
        assertEquals("入园 ：08:05", text(view, R.id.on_duty));
        assertEquals("离园 ：17:10", text(view, R.id.off_duty));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll).getVisibility());
        // The parent layout shows the ll block while the staff parkservice block stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.parkservice).getVisibility());
        assertTrue("the punch times are on screen", view.findViewById(R.id.on_duty).isShown() && view.findViewById(R.id.off_duty).isShown());
        assertTrue("the banner is on screen", view.findViewById(R.id.slider_banner_parent).isShown());
        if (unread > 0) {
            Ui.waitFor(() -> text(view, R.id.wait_do_parent_tv).contains("条"));
            assertEquals("您有" + unread + "条需要处理的通知", text(view, R.id.wait_do_parent_tv));
            assertTrue(view.findViewById(R.id.wait_do_parent_tv).isShown());
            view.findViewById(R.id.wait_do_parent).performClick();
            assertEquals(NotifyParentActivity.class.getName(), Ui.next(main).getComponent().getClassName());
        }
        // The class feed is embedded after a delayed post, so the clock is moved ahead before
        // waiting for its first child.
        later(1000);
        Ui.waitFor(() -> ((ViewGroup) view.findViewById(R.id.feed_list_parent)).getChildCount() > 0);
        assertNotNull("the class feed is embedded", ((ViewGroup) view.findViewById(R.id.feed_list_parent)).getChildAt(0));
        assertTrue("the class feed is on screen", view.findViewById(R.id.feed_list_parent).isShown());
        // A height above zero shows that the feed was laid out, not merely added to the view tree.
        assertTrue(view.findViewById(R.id.feed_list_parent).getHeight() > 0);
    }

    @Test
    public void parentWithoutPunchesSeesTheServersMessage() {
        // The After method has removed the punches added by other tests, so the parent has none
        // today and the screen shows the text the server sends instead of punch times.
        MainActivity main = MainTest.open("13800000003").get();
        View view = dashboard(main).getView();
        Ui.waitFor(() -> text(view, R.id.tv_check_content).length() > 0);
        assertEquals("宝贝今天还没有入园", text(view, R.id.tv_check_content));
        assertEquals(View.GONE, view.findViewById(R.id.check_student).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.check_student_tv).getVisibility());
        assertTrue(view.findViewById(R.id.tv_check_content).isShown());
    }
}
