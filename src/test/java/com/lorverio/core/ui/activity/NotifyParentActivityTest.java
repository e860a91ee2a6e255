/*
 * Tests a parent's notice list, NotifyParentActivity, and its confirm-reading button against the
 * server store. The list is opened from the main screen's pending-notice panel, or built directly
 * after login. Expected counts and read state come from NoticeEndpoints, so the checks follow the
 * store's data. Confirming in NotifysDetailActivity must also mark the list row through the event
 * the detail posts. A stale row with another class's feed id is refused, and a notice sent at noon
 * must show its true relative age.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's notices with confirm reading; a notice's detail and its read button. */
@RunWith(RobolectricTestRunner.class)
public class NotifyParentActivityTest extends ServerTest {

    /** Logs in through the login screen and opens the main screen it starts, its first-use guide skipped. */
    static MainActivity main(String phone) {
        // Marks the guide as seen so no dialog covers the screen.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static RecyclerView rows(ActivityController<NotifyParentActivity> notices) {
        return ((PullRecyclerView) notices.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView rows, int position) {
        // Scrolling makes the RecyclerView bind the holder; the wait covers the layout pass before
        // it is read.
        rows.scrollToPosition(position);
        Ui.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static Feed feedAt(RecyclerView rows, int position) {
        // Reads the Feed behind a row from the adapter, which is assumed to be a
        // BaseRecyclerAdapter of Feed.
        return ((BaseRecyclerAdapter<Feed>) rows.getAdapter()).getItem(position);
    }

    @Test
    public void parentConfirmsReadingFromTheList() {
        MainActivity main = main("13800000003");
        TextView todo = (TextView) main.findViewById(R.id.wait_do_parent_tv);
        // The panel text is built from the store's unread count for account 103, so the expected
        // text follows the seeded data.
        String todoText = "您有" + NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 103)) + "条需要处理的通知";
        assertTrue(Ui.waitFor(() -> todo.getText().toString().equals(todoText)));
        main.findViewById(R.id.wait_do_parent).performClick();
        Intent open = Ui.next(main);
        assertEquals(NotifyParentActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NotifyParentActivity> notices = Robolectric.buildActivity(NotifyParentActivity.class, open).setup();
        RecyclerView rows = rows(notices);
        // The teacher's notice to this child's parents, then the principal's notice to the kindergarten.
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        // The order is fixed: feed 2002 first, then 2001.
        assertEquals(2002L, feedAt(rows, 0).getFeed_id());
        assertEquals(2001L, feedAt(rows, 1).getFeed_id());
        View button = row(rows, 0).findViewById(R.id.button);
        // An unselected button means the notice is not yet confirmed.
        assertFalse(button.isSelected());
        // Read before the click so the next check can require a drop of exactly one.
        int unread = NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 103));
        button.performClick();
        // The button turns selected only after the server replies, hence the wait.
        assertTrue(Ui.waitFor(button::isSelected));
        assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2002), 103));
        assertEquals(unread - 1, NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 103)));
    }

    @Test
    public void parentConfirmsReadingInTheDetailAndTheListFollows() {
        main("13800000003");
        // Built without an Intent: the list needs only the login done by main().
        ActivityController<NotifyParentActivity> notices = Robolectric.buildActivity(NotifyParentActivity.class).setup();
        RecyclerView rows = rows(notices);
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        row(rows, 1).performClick();
        Intent next = Ui.next(notices.get());
        assertEquals(NotifysDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole Feed travels as a Serializable under "feed_detail", not just its id.
        assertEquals(2001L, ((Feed) next.getSerializableExtra("feed_detail")).getFeed_id());

        ActivityController<NotifysDetailActivity> detail = Robolectric.buildActivity(NotifysDetailActivity.class, next).setup();
        assertTrue(Ui.screenText(detail.get()).contains("本周五下午三点召开全园家长会"));
        View button = detail.get().findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // For a parent the read button shows and the relativelayout section is hidden.
        assertEquals(View.GONE, detail.get().findViewById(R.id.relativelayout).getVisibility());
        // The settle lets any late state update land before the button is checked as still
        // unselected.
        Ui.settle(300);
        assertFalse(button.isSelected());
        button.performClick();
        assertTrue(Ui.waitFor(button::isSelected));
        assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2001), 103));
        // The list marks the row read through the event the detail posts.
        assertTrue(Ui.waitFor(() -> row(rows, 1).findViewById(R.id.button).isSelected()));
    }

    @Test
    public void aNoticeNotSentToTheParentCannotBeConfirmed() {
        main("13800000003");
        ActivityController<NotifyParentActivity> notices = Robolectric.buildActivity(NotifyParentActivity.class).setup();
        RecyclerView rows = rows(notices);
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        // A stale row standing for another class's notice (2003): the server refuses it and the screen says why.
        feedAt(rows, 0).setFeed_id(2003);
        row(rows, 0).findViewById(R.id.button).performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("这条通知不是发给您的", ShadowToast.getTextOfLatestToast());
        // The refused confirm must leave no read record on the server.
        assertFalse(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2003), 103));
    }

    /** A notice sent at half past twelve shows how long ago that was, not twelve hours more. */
    @Test
    public void aNoticeSentAtNoonShowsItsAgeOnTheTwentyFourHourClock() {
        // The noon hour at the minute half an hour before now, today or yesterday: between 30 minutes and a day ago,
        // and half an hour away from the shown age ticking over.
        Calendar noon = Calendar.getInstance();
        // Worked example: at 09:10, minus 30 minutes gives 08:40, before noon, so it becomes
        // yesterday 12:40; at 15:10 it gives 14:40, so today 12:40.
        noon.add(Calendar.MINUTE, -30);
        if (noon.get(Calendar.HOUR_OF_DAY) < 12) noon.add(Calendar.DAY_OF_MONTH, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // The stored text keeps whole seconds, so milliseconds are zeroed to make the parsed time
        // equal this Calendar.
        noon.set(Calendar.MILLISECOND, 0);
        JsonObject notice = server.store.find("feeds", "feed_id", 2002);
        // The original timestamp is kept and written back in the finally block, so other tests see
        // the seeded notice unchanged.
        String sent = notice.get("created_at").getAsString();
        notice.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(noon.getTime()));
        try {
            main("13800000003");
            ActivityController<NotifyParentActivity> notices = Robolectric.buildActivity(NotifyParentActivity.class).setup();
            RecyclerView rows = rows(notices);
            assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2));
            // The row order is not assumed, in case the new time moves this notice.
            int position = feedAt(rows, 0).getFeed_id() == 2002 ? 0 : 1;
            // The expected text comes from DateUtils at minute resolution, measured from now, the
            // same computation the row must match.
            String age = DateUtils.getRelativeTimeSpanString(noon.getTimeInMillis(), System.currentTimeMillis(), 60000).toString();
            assertEquals(age, ((TextView) row(rows, position).findViewById(R.id.tv_time)).getText().toString());
        } finally {
            notice.addProperty("created_at", sent);
        }
    }
}
