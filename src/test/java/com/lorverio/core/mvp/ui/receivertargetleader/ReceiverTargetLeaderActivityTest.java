/*
 * Checks ReceiverTargetLeaderActivity, which lists whom a feed was sent to, opened from the
 * receiver icon of FeedDetailActivity. The principal's feed leads to class and teacher lists; a
 * teacher's feed, seeded here for student 201, leads to the student list. names reads the
 * ReceiverTarget names from a list's adapter in order, and a short settle runs after each test.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.ui.activity.FeedDetailActivity;
import com.lorverio.core.ui.activity.FeedDetailActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The author sees whom a feed went to. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTargetLeaderActivityTest extends ServerTest {

    @After
    public void idle() {
        // A short pause after each test lets pending UI work finish.
        Ui.settle(50);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to ReceiverTarget; the names keep adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((ReceiverTarget) list.getAdapter().getItem(i)).getName());
        return names;
    }

    @Test
    public void principalSeesTheClassesAndTeachersHerFeedWentTo() {
        // The principal's own feed, sent to two classes, shows the receiver icon in its detail screen.
        ActivityController<FeedDetailActivity> detail = FeedDetailActivityTest.openDetail("13800000001", "欢迎各位家长");
        assertTrue(detail.get().findViewById(R.id.item_feed_receiver).isShown());
        detail.get().findViewById(R.id.item_feed_receiver).performClick();
        Intent next = Ui.next(detail.get());
        assertEquals(ReceiverTargetLeaderActivity.class.getName(), next.getComponent().getClassName());
        // The receivers screen gets the feed's id, 1002, under "key".
        assertEquals(1002L, next.getLongExtra("key", 0));

        ActivityController<ReceiverTargetLeaderActivity> receivers = Robolectric.buildActivity(ReceiverTargetLeaderActivity.class, next).setup();
        ListView classes = (ListView) receivers.get().findViewById(R.id.list_class);
        ListView teachers = (ListView) receivers.get().findViewById(R.id.list_teacher);
        Ui.waitFor(() -> teachers.getAdapter().getCount() > 0);
        // Classes and teachers come back in a fixed order, both as shown.
        assertEquals("[大一班, 中二班]", names(classes).toString());
        assertEquals("[李老师, 赵老师]", names(teachers).toString());
        // For the principal's feed the class section is visible.
        assertTrue(receivers.get().findViewById(R.id.llayout_class).isShown());
    }
    @Test
    public void teacherSeesTheStudentsHerFeedWentTo() {
        // Seeds feed 4001 of type 1 by teacher 102, addressed through student_ids to student 201;
        // the trailing comma is part of the stored value.
        JsonObject feed = new JsonObject();
        feed.addProperty("feed_id", 4001);
        feed.addProperty("type", 1);
        feed.addProperty("content", "小明今天表现很棒");
        feed.addProperty("creator_id", 102);
        feed.addProperty("student_ids", "201,");
        feed.addProperty("created_at", "2026-12-15 10:00:00");
        server.store.list("feeds").add(feed);

        ActivityController<FeedDetailActivity> detail = FeedDetailActivityTest.openDetail("13800000002", "小明今天表现很棒");
        detail.get().findViewById(R.id.item_feed_receiver).performClick();
        Intent next = Ui.next(detail.get());
        ActivityController<ReceiverTargetLeaderActivity> receivers = Robolectric.buildActivity(ReceiverTargetLeaderActivity.class, next).setup();
        ListView students = (ListView) receivers.get().findViewById(R.id.list_parent);
        Ui.waitFor(() -> students.getAdapter().getCount() > 0);
        assertEquals("[张小明]", names(students).toString());
        // For a teacher's feed the students' list is shown and holds only the one child.
        assertTrue(students.isShown());
    }
}
