/*
 * Tests the teacher's parents list. Two extra families are seeded into the shared test server once
 * per class, and the screen is opened from the teacher's services menu. Rows are built straight
 * from the list adapter, so their fields can be read and their buttons clicked. One test lays the
 * list out at one row's height and drives the letter side bar with touch events. Another checks
 * the dial and SMS intents that rows and the toolbar start, and the last checks the class rank
 * header.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.fragment.StudentManagerFragment;
import com.lorverio.core.widget.SideBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's list of the class's parents, its ranking header, calling, texting and inviting. */
@RunWith(RobolectricTestRunner.class)
public class StudentManagerActivityTest extends ServerTest {

    /**
     * Runs once for the class and writes into the server's static store, so the added families
     * stay for every test here. This class never removes them.
     */
    @BeforeClass
    public static void seedServer() {
        // Two more families in the teacher's class (大一班): 王小虎's mother uses the app, 陈小雨's father never did.
        addParent(401, "13800000401", 402, 211, "王小虎", "妈妈");
        addParent(403, "13800000403", 404, 212, "陈小雨", "爸爸");
        // The usage record ties user 401 to version 2 and a last login three days back, which the
        // list shows as a day count and by hiding that family's invite. User 403 gets no record,
        // so its row reads never logged in and keeps the invite.
        JsonObject usage = new JsonObject();
        usage.addProperty("user_id", 401);
        usage.addProperty("version", 2);
        usage.addProperty("last_login", LocalDate.now().minusDays(3).toString());
        server.store.list("app_usage").add(usage);
    }

    /**
     * Each parent is a user whose account_ids lists one account, and that account points back to
     * the user and to the student. The nickname joins the child's name and the salutation, for
     * example 王小虎 and 妈妈 give 王小虎妈妈.
     */
    private static void addParent(long userId, String phone, long accountId, long studentId, String child, String salutation) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("username", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickname", child + salutation);
        user.addProperty("avatar", "");
        user.addProperty("phone", phone);
        JsonArray ids = new JsonArray();
        ids.add(accountId);
        user.add("account_ids", ids);
        server.store.list("users").add(user);
        JsonObject account = new JsonObject();
        account.addProperty("account_id", accountId);
        account.addProperty("user_id", userId);
        account.addProperty("role", 31);
        account.addProperty("display_name", child);
        account.addProperty("salutation", salutation);
        account.addProperty("org_id", 1);
        account.addProperty("dept_id", 11);
        account.addProperty("student_id", studentId);
        account.addProperty("is_master", "1");
        server.store.list("accounts").add(account);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StudentManagerActivity open() {
        Intent intent = Services.open(server, "13800000002", "学生管理");
        assertEquals(StudentManagerActivity.class.getName(), intent.getComponent().getClassName());
        StudentManagerActivity screen = Robolectric.buildActivity(StudentManagerActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Three rows are the seeded family of 张小明 plus the two families added here, so a smaller
        // count means the list is still loading.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        return screen;
    }

    /** The row of the family with that child's name. */
    private static int position(ListView list, String child) {
        // Builds each row fresh through the adapter, so rows off screen are found too. The first
        // row whose child name matches wins, and a missing name fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (child.equals(text(row(list, i), R.id.item_manager_student_name))) return i;
        }
        throw new AssertionError("no row " + child);
    }

    private static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a new row on each call,
        // independent of what the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void parentsAreSortedByPinyinAndTheSideBarJumpsToALetter() {
        StudentManagerActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        int chen = position(list, "陈小雨");
        int wang = position(list, "王小虎");
        int zhang = position(list, "张小明");
        // The order C, W, Z follows the pinyin initials of 陈, 王 and 张.
        assertTrue(chen < wang && wang < zhang);
        assertEquals("C", text(row(list, chen), R.id.item_manager_student_letter));
        assertEquals("13800000401", text(row(list, wang), R.id.item_manager_student_phone));
        // 张小明 has one relative account (奶奶); 王小虎's mother was last seen three days ago.
        assertEquals("1" + screen.getString(R.string.count_relate), text(row(list, zhang), R.id.item_manager_student_relate));
        assertEquals("3" + screen.getString(R.string.login_daybefore), text(row(list, wang), R.id.item_manager_student_login));
        assertEquals(screen.getString(R.string.login_never), text(row(list, chen), R.id.item_manager_student_login));
        // The invite control shows for the family without a usage record and is hidden for the
        // family that has one.
        assertEquals(View.VISIBLE, row(list, chen).findViewById(R.id.item_manager_student_version).getVisibility());
        assertEquals(View.GONE, row(list, wang).findViewById(R.id.item_manager_student_version).getVisibility());

        // The list shows one row at a time; touching "W" on the 27-letter bar scrolls the first W family to the top.
        StudentManagerFragment fragment = (StudentManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The index comes from the fragment's own sorted data, so the expected position does not
        // depend on how many families sort before W.
        int firstW = 0;
        while (!fragment.mList.get(firstW).getSortkey().equals("W")) firstW++;
        // Measuring and laying out at 60 pixels gives the list a real height, and a layout pass is
        // what lets its first visible position reflect a scroll.
        layout(list, 60);
        SideBar bar = (SideBar) screen.findViewById(R.id.list_slide_bar);
        // A height of 270 pixels over 27 letters gives 10 pixels each. So y = 22 × 10 + 5 = 225
        // lands in the middle of slot 22, which is W when A is slot 0.
        bar.layout(0, 0, 40, 270);
        long now = SystemClock.uptimeMillis();
        // The x of 20 lies inside the bar's 40-pixel width. The same time is used as down time and
        // event time because only the position is read.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 22 * 10 + 5, 0));
        assertEquals("W", ((TextView) screen.findViewById(R.id.text_sort)).getText().toString());
        // Laying out again applies the scroll that the letter requested before the position is
        // read.
        layout(list, 60);
        assertEquals(firstW, list.getFirstVisiblePosition());
        // No parent's name starts with "A": the list stays.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 5, 0));
        layout(list, 60);
        assertEquals(firstW, list.getFirstVisiblePosition());
    }

    private static void layout(View view, int height) {
        // Exact specs fix the width at 1080 and the height at the given value, so the layout does
        // not depend on the emulated display.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    @Test
    public void rowsDialAndInviteAndTheToolbarInvitesEveryoneWithoutTheApp() {
        StudentManagerActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Each click goes to a row built by the adapter, not to one on screen, so these checks
        // rely on the adapter setting its listeners in getView.
        row(list, position(list, "王小虎")).findViewById(R.id.item_manager_student_tel).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000401", dial.getDataString());

        row(list, position(list, "陈小雨")).findViewById(R.id.item_manager_student_version).performClick();
        Intent invite = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, invite.getAction());
        assertEquals("smsto:13800000403", invite.getDataString());
        // The invitation text begins with the child's name, followed by the sender's school, class
        // and name.
        assertTrue(invite.getStringExtra("sms_body").startsWith("陈小雨家长您好,我是阳光幼儿园大一班李老师"));

        screen.findViewById(R.id.tv).performClick();
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, all.getAction());
        // Every family that has not installed the app, 王小虎's mother (who has) left out.
        assertTrue(all.getDataString().startsWith("smsto:"));
        // The toolbar's tv starts one SMS whose data string lists several numbers. The families of
        // 陈小雨 and 张小明 are in it, because neither has a usage record.
        assertTrue(all.getDataString().contains("13800000403") && all.getDataString().contains("13800000003"));
        assertFalse(all.getDataString().contains("13800000401"));
    }

    @Test
    public void headerShowsTheClassRankAndOpensTheRankings() {
        StudentManagerActivity screen = open();
        TextView rank = (TextView) screen.findViewById(R.id.rank);
        // The rank is waited on separately from the list rows, which open() has already waited
        // for.
        Ui.waitFor(() -> rank.getText().length() > 0);
        assertEquals("1", rank.getText().toString());
        assertEquals("92%", ((TextView) screen.findViewById(R.id.rate)).getText().toString());
        screen.findViewById(R.id.rel_fenyunb).performClick();
        assertEquals(CloudRateActivity.class.getName(), Ui.next(screen).getComponent().getClassName());
    }
}
