/*
 * Reaches MsgListActivity the way a user does: login, main screen, the drawer's message item, then
 * the activity built from the Intent the main screen started. Rows are read from the RecyclerView
 * inside the PullRecyclerView after waiting for the expected count. A row click leads to
 * MsgDetailActivity with the feed id, to a toast when the feed is gone, or to LeaveActivity for a
 * teacher's leave message.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, opened from the drawer; a message opens its feed or the leave list. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest extends ServerTest {

    /** Logs in, opens the main screen and picks "我的消息" in its drawer. */
    static ActivityController<MsgListActivity> messages(String phone) {
        // Marks the guide as seen so no dialog covers the drawer.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        main.findViewById(R.id.circle).performClick();
        ListView menu = (ListView) main.findViewById(R.id.scrollList);
        // The drawer menu comes from the server, so it is awaited and the wait's result asserted.
        assertTrue(Ui.waitFor(() -> menu.getAdapter().getCount() > 0));
        int position = -1;
        // Finds the row by title; if the title appears twice, the last one wins.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.tv_menu_name)).getText().toString().equals("我的消息")) position = i;
        }
        shadowOf(menu).performItemClick(position);
        Intent open = Ui.next(main);
        assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MsgListActivity.class, open).setup();
    }

    static View row(RecyclerView rows, int position) {
        // Scrolling first makes the RecyclerView bind the holder; the wait covers the layout pass
        // that follows.
        rows.scrollToPosition(position);
        Ui.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView rows(ActivityController<MsgListActivity> messages) {
        // The inner RecyclerView is read from the PullRecyclerView's mRecyclerView field.
        return ((PullRecyclerView) messages.get().findViewById(R.id.listView)).mRecyclerView;
    }

    @Test
    public void parentReadsMessagesAndOpensTheNoticeOneRefersTo() {
        ActivityController<MsgListActivity> messages = messages("13800000003");
        RecyclerView rows = rows(messages);
        // The parent has three messages; the first refers to a notice.
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 3));
        View first = row(rows, 0);
        assertEquals("李老师发布了一条通知", ((TextView) first.findViewById(R.id.item_noti_content)).getText().toString());
        assertEquals("李老师", ((TextView) first.findViewById(R.id.item_noti_name)).getText().toString());
        assertEquals("明天请给孩子带一盒水彩笔。", ((TextView) first.findViewById(R.id.item_noti_right_text)).getText().toString());

        first.performClick();
        Intent next = Ui.next(messages.get());
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        // The feed id travels as a long under "key", the extra MsgDetailActivity reads.
        assertEquals(2002L, next.getExtras().getLong("key"));
    }

    @Test
    public void aMessageWhoseFeedIsGoneSaysSo() {
        ActivityController<MsgListActivity> messages = messages("13800000003");
        RecyclerView rows = rows(messages);
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 3));
        // The third message's feed no longer exists, so clicking shows a toast and starts nothing.
        row(rows, 2).performClick();
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(messages.get()).getNextStartedActivity());
    }

    @Test
    public void teacherOpensTheLeaveListFromALeaveMessage() {
        ActivityController<MsgListActivity> messages = messages("13800000002");
        RecyclerView rows = rows(messages);
        // The teacher has two messages; the first refers to a leave request and opens the leave
        // list.
        assertTrue(Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        row(rows, 0).performClick();
        assertEquals(LeaveActivity.class.getName(), Ui.next(messages.get()).getComponent().getClassName());
    }
}
