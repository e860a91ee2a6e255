/*
 * Opens the message tab as different users and checks the chat-group rows: name, last message,
 * sender and unread badge. Unread counts come from a process-wide conversation cache, so each test
 * reads the current count first and expects that base plus what it adds. A shared helper logs in,
 * switches to the last bottom-bar tab, waits for rows and lays the list out at a fixed size so
 * that view holders exist to be read. Between tests the main looper is drained so work posted by
 * one test does not run in the next.
 */
package com.lorverio.core.ui.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.chat.model.MessageEvent;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.activity.MainTest;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message tab lists the user's chat groups with their last message and unread count. */
@RunWith(RobolectricTestRunner.class)
public class ConverFragmentTest extends ServerTest {

    /**
     * Puts first_login = true into the app preferences before every test so each login reaches the
     * main screen in the same state.
     */
    @Before
    public void skipGuide() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper so that it cannot run during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens the last tab of the bottom bar, 消息. */
    private static RecyclerView messages(String phone) {
        MainActivity main = MainTest.open(phone).get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_navigation_bar);
        // The message tab is the last child of the bottom bar, whatever number of tabs the role
        // has.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Ui.settle(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConverFragment) {
                // The PullRecyclerView wraps the real list, which it exposes as the mRecyclerView
                // field.
                RecyclerView list = ((PullRecyclerView) fragment.getView().findViewById(R.id.recyclerView_feed)).mRecyclerView;
                // Waits for at least one group before laying out; the group list arrives
                // asynchronously.
                Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);
                // findViewHolderForAdapterPosition returns null for rows that have not been laid
                // out, so the list is measured and laid out at 1080×1920 by hand.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        // Reached only when no ConverFragment is attached after the tab is tapped.
        throw new AssertionError("no message tab");
    }

    private static String text(RecyclerView list, int position, int id) {
        TextView view = (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // A hidden text view counts as empty text, so a badge that is not VISIBLE compares equal
        // to "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void teacherSeesHerGroupsWithLastMessagesAndUnreadCounts() {
        // The cache is a singleton that outlives single tests, so the expected badge is the count
        // read before the test plus its two increments, e.g. 0 + 2 gives "2".
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        int unread = cache.getUnreadCount("conv-71");
        cache.increaseUnreadCount("conv-71");
        cache.increaseUnreadCount("conv-71");
        RecyclerView list = messages("13800000002");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("大一班家长群", text(list, 0, R.id.item_conversation_name));
        assertEquals("明天记得带水杯", text(list, 0, R.id.item_conversation_msg).toString());
        assertEquals("李老师", text(list, 0, R.id.item_conversation_sender));
        assertEquals(String.valueOf(unread + 2), text(list, 0, R.id.item_conversation_count));
        assertEquals("教师群", text(list, 1, R.id.item_conversation_name));

        // A message arrives in the teachers' group: the shown row's badge follows.
        int teachers = cache.getUnreadCount("conv-72");
        cache.increaseUnreadCount("conv-72");
        // Posting a Come event and idling the looper lets the list's subscriber refresh; the
        // layout pass afterwards rebinds the visible rows so the badge text can be read.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.Come));
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 1080, 1920);
        assertEquals(String.valueOf(teachers + 1), text(list, 1, R.id.item_conversation_count));
    }

    @Test
    public void parentSeesOnlyTheGroupsShesIn() {
        RecyclerView list = messages("13800000003");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("大一班家长群", text(list, 0, R.id.item_conversation_name));
    }

    @Test
    public void aGroupWithoutUnreadMessagesShowsNoBadge() {
        // Repoints group 72 at a conversation id with nothing in the unread cache for this test;
        // the finally block restores "conv-72" so later tests see the store as seeded.
        server.store.find("user_groups", "user_group_id", 72).addProperty("leancloud_id", "conv-72-quiet");
        try {
            RecyclerView list = messages("13800000001");
            assertEquals("教师群", text(list, 0, R.id.item_conversation_name));
            assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_conversation_count).getVisibility());
        } finally {
            server.store.find("user_groups", "user_group_id", 72).addProperty("leancloud_id", "conv-72");
        }
    }
}
