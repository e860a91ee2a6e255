/*
 * Drives the teacher's notice screen against the stub server, signed in as the teacher
 * 13800000002, who is account 102 in the store. The received-tab tests find rows through the rows
 * helper, click a row's button to confirm reading, and then check through NoticeEndpoints that the
 * reading reached server.store. The sent-tab test switches the radio group, finds the
 * SendFragment's own list, and follows the teacher's notice into its sender detail and then a dial
 * intent. The last test empties the stored readings for its run and puts them back in a finally
 * block.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's received notices with confirm reading, and the sent ones with who has not read them. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTeacherActivityTest extends ServerTest {

    /**
     * Reaches the inner RecyclerView of the received tab's PullRecyclerView through its
     * mRecyclerView field, so that row counts and view holders can be checked.
     */
    private static RecyclerView rows(ActivityController<NotifyTeacherActivity> notices) {
        return ((PullRecyclerView) notices.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
    }

    @Test
    public void teacherConfirmsReadingAReceivedNotice() {
        MainActivity main = NotifyParentActivityTest.main("13800000002");
        TextView todo = (TextView) main.findViewById(R.id.wait_do_notice_tv);
        // The expected banner is built from the stub's own unread count for account 102, so the
        // test follows the seed data rather than a fixed number.
        String unread = "您有" + NoticeEndpoints.unreadCount(server.store, server.store.find("accounts", "account_id", 102)) + "条重要通知未读";
        // Polls until the banner shows exactly that text, and asserting the returned boolean makes
        // a timeout fail the test.
        assertTrue(Ui.waitFor(() -> todo.getText().toString().equals(unread)));
        main.findViewById(R.id.wait_do_notice).performClick();
        Intent open = Ui.next(main);
        assertEquals(NotifyTeacherActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NotifyTeacherActivity> notices = Robolectric.buildActivity(NotifyTeacherActivity.class, open).setup();
        RecyclerView rows = rows(notices);
        // The principal's two notices; the teacher's own notice is left out of the received tab.
        assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        // This text belongs to the teacher's own sent notice, so its absence shows that the
        // received tab leaves it out.
        assertFalse(Ui.screenText(notices.get()).contains("水彩笔"));
        View first = NotifyParentActivityTest.row(rows, 0);
        assertTrue(Ui.screenText(notices.get()).contains("周四下午老师们召开教研会。"));
        View button = first.findViewById(R.id.button);
        // The button's selected state is how the row shows a confirmed reading, so it must start
        // unselected.
        assertFalse(button.isSelected());

        button.performClick();
        assertTrue(Ui.waitFor(button::isSelected));
        // Feed 2004 is the first row here, and the reading must be stored for account 102.
        assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2004), 102));

        // Tapping the row itself, not its button, opens the detail screen.
        first.performClick();
        Intent next = Ui.next(notices.get());
        assertEquals(NotifysDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void teacherSeesWhoHasNotReadASentNoticeAndCallsThem() {
        NotifyParentActivityTest.main("13800000002");
        ActivityController<NotifyTeacherActivity> notices = Robolectric.buildActivity(NotifyTeacherActivity.class).setup();
        ((RadioGroup) notices.get().findViewById(R.id.group)).check(R.id.item2);
        // Waits for the sent tab to show the teacher's notice before searching for its fragment;
        // the result is not asserted, so a timeout shows up only at the row count below.
        Ui.waitFor(() -> Ui.screenText(notices.get()).contains("水彩笔"));
        // A one-slot array lets the lambda below hand out the list it finds, since a lambda cannot
        // assign a local variable.
        PullRecyclerView[] lists = new PullRecyclerView[1];
        // The activity's own findViewById would return the received tab's list, which has the same
        // id, so the SendFragment's view is searched instead.
        notices.get().getSupportFragmentManager().getFragments().forEach(fragment -> {
            if (fragment instanceof com.lorverio.core.ui.fragment.SendFragment) {
                lists[0] = (PullRecyclerView) fragment.getView().findViewById(R.id.recyclerView_feed);
            }
        });
        RecyclerView rows = lists[0].mRecyclerView;
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 1));
        NotifyParentActivityTest.row(rows, 0).performClick();
        Intent next = Ui.next(notices.get());
        assertEquals(NotifysTeacherSendDetailActivity.class.getName(), next.getComponent().getClassName());
        // The feed travels as a serializable extra under feed_detail; 2002 is the teacher's only
        // sent notice.
        assertEquals(2002L, ((Feed) next.getSerializableExtra("feed_detail")).getFeed_id());

        ActivityController<NotifysTeacherSendDetailActivity> detail = Robolectric.buildActivity(NotifysTeacherSendDetailActivity.class, next).setup();
        ListView notRead = (ListView) detail.get().findViewById(R.id.listView);
        // The single not-read row is the parent who signs in as 13800000003 in the push test, so
        // its phone button must dial that number.
        assertTrue(Ui.waitFor(() -> notRead.getAdapter() != null && notRead.getChildCount() == 1));
        assertTrue(Ui.screenText(detail.get()).contains("张小明"));
        notRead.getChildAt(0).findViewById(R.id.phone).performClick();
        Intent dial = Ui.next(detail.get());
        // The phone button starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    /** Confirming two received notices one right after the other marks both rows read, not the second one twice. */
    @Test
    public void teacherConfirmsTwoNoticesOneAfterTheOther() {
        // Both notices start unread, whichever tests ran before; the readings are put back afterwards.
        JsonArray reads = server.store.list("feed_reads");
        // Replacing the feed_reads member with an empty array leaves both notices unread, while
        // reads keeps the earlier array for the finally block.
        server.store.root.add("feed_reads", new JsonArray());
        try {
            NotifyParentActivityTest.main("13800000002");
            ActivityController<NotifyTeacherActivity> notices = Robolectric.buildActivity(NotifyTeacherActivity.class).setup();
            RecyclerView rows = rows(notices);
            assertTrue(Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
            View first = NotifyParentActivityTest.row(rows, 0).findViewById(R.id.button);
            View second = NotifyParentActivityTest.row(rows, 1).findViewById(R.id.button);
            // The two taps go out back to back without waiting, so both confirmations are in
            // flight together, and each row and each feed is checked separately below.
            first.performClick();
            second.performClick();
            assertTrue(Ui.waitFor(() -> first.isSelected() && second.isSelected()));
            assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2004), 102));
            assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2001), 102));
        } finally {
            // Restoring the array in finally puts the earlier readings back even when an assert
            // fails.
            server.store.root.add("feed_reads", reads);
        }
    }
}
