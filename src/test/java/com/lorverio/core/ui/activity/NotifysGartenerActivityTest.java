/*
 * Checks the principal's notice list and notice detail against the stub server's store, signing in
 * as 13800000001 through the main helper. The list is expected to hold four notices, newest first.
 * On each row the eye text counts the readers who confirmed and the people text counts those who
 * have not. The detail test compares the first class tab's not-read list with a count computed
 * through NoticeEndpoints. The last test confirms one notice as the teacher, then signs in again
 * as the principal and expects the row's counts to move by one.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal's list of the kindergarten's notices with read counts; a notice's detail for its sender. */
@RunWith(RobolectricTestRunner.class)
public class NotifysGartenerActivityTest extends ServerTest {

    /** Logs in through the login screen and opens the main screen it starts, its first-use guide skipped. */
    static MainActivity main(String phone) {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login(phone);
        // The login screen's next started intent must target MainActivity, and that same intent,
        // extras and all, builds the returned main screen.
        Intent next = Ui.next(login.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView rows, int position) {
        // Scrolling first makes the RecyclerView bind a holder for a position off screen;
        // findViewHolderForAdapterPosition returns null until then, hence the wait before reading
        // itemView.
        rows.scrollToPosition(position);
        Ui.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void principalSeesEveryNoticeWithReadCountsAndOpensOne() {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.notifys).performClick();
        Intent open = Ui.next(main);
        assertEquals(NotifysGartenerActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NotifysGartenerActivity> list = Robolectric.buildActivity(NotifysGartenerActivity.class, open).setup();
        RecyclerView rows = ((PullRecyclerView) list.get().findViewById(R.id.recyclerView_notifys)).mRecyclerView;
        // There are four seeded notices: 2004 at the top and 2001 at the bottom, as the other
        // tests index them.
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 4));
        // Newest first: the teachers' meeting (1 of 2 read), then the classes' and the teacher's notices.
        View first = row(rows, 0);
        assertTrue(Ui.screenText(list.get()).contains("周四下午老师们召开教研会。"));
        // Eye counts confirmed readers and people counts pending ones, so the top row shows "1"
        // for each.
        assertEquals("1", ((TextView) first.findViewById(R.id.eye)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.people)).getText().toString());

        first.performClick();
        Intent next = Ui.next(list.get());
        assertEquals(NotifysDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2004L, ((Feed) next.getSerializableExtra("feed_detail")).getFeed_id());
    }

    @Test
    public void senderSeesWhoHasNotReadInEachClass() {
        main("13800000001");
        ActivityController<NotifysGartenerActivity> list = Robolectric.buildActivity(NotifysGartenerActivity.class).setup();
        RecyclerView rows = ((PullRecyclerView) list.get().findViewById(R.id.recyclerView_notifys)).mRecyclerView;
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 4));
        // Row 3 is the last of the four, which is notice 2001, the one sent to classes.
        row(rows, 3).performClick();
        Intent next = Ui.next(list.get());
        assertEquals(2001L, ((Feed) next.getSerializableExtra("feed_detail")).getFeed_id());

        ActivityController<NotifysDetailActivity> detail = Robolectric.buildActivity(NotifysDetailActivity.class, next).setup();
        TabLayout tabs = (TabLayout) detail.get().findViewById(R.id.tabs);
        // There is one tab per class the notice went to, in the order checked below.
        assertTrue(Ui.waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("大一班", tabs.getTabAt(0).getText().toString());
        assertEquals("中二班", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) detail.get().findViewById(R.id.viewpager);
        // Waits until the pager has created its first page and that page's list has an adapter;
        // child 0 is taken to be the first tab's page.
        Ui.waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.listview) != null
                && ((ListView) pager.getChildAt(0).findViewById(R.id.listview)).getAdapter() != null);
        ListView notRead = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
        // Those of the first class (its teacher and the parents) who have not confirmed yet.
        JsonObject notice = server.store.find("feeds", "feed_id", 2001);
        // Computes the expected count as the server sees it: the readers of 2001 whose account is
        // in dept 11, minus those who confirmed. For example, three such readers with one
        // confirmed gives 2.
        long firstClass = NoticeEndpoints.readers(server.store, notice).stream()
                .filter(id -> server.store.find("accounts", "account_id", id).get("dept_id").getAsLong() == 11)
                .filter(id -> !NoticeEndpoints.hasRead(server.store, notice, id)).count();
        // An expectation of zero would also match an empty list, so at least one pending reader is
        // required first.
        assertTrue(firstClass >= 1);
        assertEquals(firstClass, notRead.getAdapter().getCount());
        // The confirm button stays hidden on this detail screen for the principal.
        assertEquals(View.GONE, detail.get().findViewById(R.id.button).getVisibility());
    }

    @Test
    public void readCountsFollowWhenATeacherConfirmsReading() {
        JsonObject notice = server.store.find("feeds", "feed_id", 2001);
        // Takes the counts before the teacher acts: read is the readers with a stored reading, and
        // notRead is the rest of NoticeEndpoints.readers.
        long read = NoticeEndpoints.readers(server.store, notice).stream().filter(id -> NoticeEndpoints.hasRead(server.store, notice, id)).count();
        long notRead = NoticeEndpoints.readers(server.store, notice).size() - read;
        main("13800000002");
        ActivityController<NotifyTeacherActivity> received = Robolectric.buildActivity(NotifyTeacherActivity.class).setup();
        RecyclerView receivedRows = ((PullRecyclerView) received.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
        assertTrue(Ui.waitFor(() -> receivedRows.getAdapter() != null && receivedRows.getAdapter().getItemCount() == 2));
        // Row 1 of the teacher's received tab is the same notice the principal sees at row 3
        // below.
        View button = row(receivedRows, 1).findViewById(R.id.button);
        button.performClick();
        assertTrue(Ui.waitFor(button::isSelected));

        // Signing in again as the principal switches the current account before the list is built.
        main("13800000001");
        ActivityController<NotifysGartenerActivity> list = Robolectric.buildActivity(NotifysGartenerActivity.class).setup();
        RecyclerView rows = ((PullRecyclerView) list.get().findViewById(R.id.recyclerView_notifys)).mRecyclerView;
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 4));
        View row = row(rows, 3);
        // With, say, 1 read and 3 not read before, the row must now show "2" and "2".
        assertEquals(String.valueOf(read + 1), ((TextView) row.findViewById(R.id.eye)).getText().toString());
        assertEquals(String.valueOf(notRead - 1), ((TextView) row.findViewById(R.id.people)).getText().toString());
    }
}
