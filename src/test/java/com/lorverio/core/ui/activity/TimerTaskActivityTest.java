/*
 * Covers scheduled feeds end to end. A feed written with a future send time is stored by the
 * server as an entry of timed_jobs instead of as a feed. The timed tasks screen, opened from the
 * drawer, lists those entries and can publish or delete them. Helpers reuse the create, send and
 * drawer steps of FeedCreateActivityTest and DraftBoxActivityTest, and find jobs and feeds by
 * their text in the server's store. A job's execute_time has to match the time the create screen
 * showed.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.adapter.TimeJobAdapter;
import com.lorverio.core.widget.WheelView;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Scheduling a feed with a send time, and publishing or deleting scheduled posts. */
@RunWith(RobolectricTestRunner.class)
public class TimerTaskActivityTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    /** Picks a time on the create screen's picker, moving its year wheel by the given number of years. */
    private static String pickTime(FeedCreateActivity create, int years) {
        Ui.settle(50);
        create.findViewById(R.id.btn_record_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is reached by position: the content's second child holds the wheels with the
        // year first, and the first child's second view is the control clicked to accept. Any
        // change in the dialog's layout order breaks these casts and indexes.
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        WheelView year = (WheelView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        year.setCurrentItem(year.getCurrentItem() + years);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        // The button's text is returned whether or not the time was accepted, so callers compare
        // it with the earlier text to detect a refusal.
        return ((TextView) create.findViewById(R.id.btn_record_time)).getText().toString();
    }

    /** Writes and sends a feed for a year from now; returns its stored scheduled post. */
    private static JsonObject schedule(String text) {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        // One year ahead keeps the chosen time in the future.
        String time = pickTime(create.get(), 1);
        FeedCreateActivityTest.send(create.get(), text);
        // The create screen finishing is the sign that sending went through, and the job is looked
        // up only afterwards.
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        FeedCreateActivityTest.close(create);
        JsonObject job = job(text);
        assertNotNull(job);
        assertEquals(time, job.get("execute_time").getAsString());
        // No feed with this text exists yet, because scheduling must not publish at once.
        assertNull(feed(text));
        return job;
    }

    private static JsonObject job(String content) {
        // Returns the first job whose data.content equals the text, or null. Each stored job has
        // to carry a data object with content.
        for (JsonElement job : server.store.list("timed_jobs")) {
            if (job.getAsJsonObject().getAsJsonObject("data").get("content").getAsString().equals(content)) return job.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject feed(String content) {
        // Scans the feeds the same way, by their top-level content.
        for (JsonElement feed : server.store.list("feeds")) {
            if (feed.getAsJsonObject().get("content").getAsString().equals(content)) return feed.getAsJsonObject();
        }
        return null;
    }

    private static TimerTaskActivity openTimerTasks() {
        Intent open = DraftBoxActivityTest.drawer("13800000002", "定时任务");
        assertEquals(TimerTaskActivity.class.getName(), open.getComponent().getClassName());
        TimerTaskActivity tasks = FeedCreateActivityTest.opened(Robolectric.buildActivity(TimerTaskActivity.class, open).setup()).get();
        // At least one row has to be in the adapter before any row lookup runs.
        Ui.waitFor(() -> rows(tasks).getAdapter().getItemCount() > 0);
        return tasks;
    }

    private static RecyclerView rows(TimerTaskActivity tasks) {
        return ((PullRecyclerView) tasks.findViewById(R.id.recyclerView_feed)).mRecyclerView;
    }

    /** The row of the scheduled post with that text, -1 when the list has none. */
    private static int row(TimerTaskActivity tasks, String content) {
        TimeJobAdapter adapter = (TimeJobAdapter) rows(tasks).getAdapter();
        // Counts through the adapter's data size and item data, so the index is a data position. A
        // result of -1 means the post is no longer listed.
        for (int i = 0; i < adapter.getDataSize(); i++) if (adapter.getItem(i).getData().getContent().equals(content)) return i;
        return -1;
    }

    @Test
    public void aScheduledFeedIsPublishedAtOnceFromTheList() {
        schedule("明年的开学典礼");
        TimerTaskActivity tasks = openTimerTasks();
        assertTrue(row(tasks, "明年的开学典礼") >= 0);
        // Option 0 of the row's choices publishes now: a feed appears, the job goes, and the row
        // later leaves the list.
        DraftBoxActivityTest.choose(rows(tasks), row(tasks, "明年的开学典礼"), 0);
        assertTrue(Ui.waitFor(() -> feed("明年的开学典礼") != null));
        assertNull(job("明年的开学典礼"));
        assertTrue(Ui.waitFor(() -> row(tasks, "明年的开学典礼") < 0));
    }

    @Test
    public void aScheduledFeedIsDeleted() {
        schedule("取消的安排");
        TimerTaskActivity tasks = openTimerTasks();
        // Option 1 deletes once the confirm dialog's btn_sure is pressed, after which neither a
        // job nor a feed remains.
        DraftBoxActivityTest.choose(rows(tasks), row(tasks, "取消的安排"), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(Ui.waitFor(() -> job("取消的安排") == null));
        assertNull(feed("取消的安排"));
        assertTrue(Ui.waitFor(() -> row(tasks, "取消的安排") < 0));
    }

    @Test
    public void theServerPublishesAPostWhenItIsDue() {
        JsonObject job = schedule("到点发布");
        // Time passes: the post is due.
        job.addProperty("execute_time", "2000-01-01 08:00:00");
        assertTrue(Ui.waitFor(() -> feed("到点发布") != null));
        assertNull(job("到点发布"));
        assertEquals(102, feed("到点发布").get("creator_id").getAsLong());
    }

    @Test
    public void aTimeInThePastIsRefused() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        String before = ((TextView) create.get().findViewById(R.id.btn_record_time)).getText().toString();
        // A year back is refused: the button keeps its text, the past-time toast shows and the
        // screen stays open.
        assertEquals(before, pickTime(create.get(), -1));
        assertEquals("不可以选择过去时间哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(create.get().isFinishing());
    }

    @Test
    public void aScheduledDraftKeepsItsSendTime() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        String time = pickTime(create.get(), 1);
        ((com.lorverio.core.widget.LimitEditTextView) create.get().findViewById(R.id.record_edittext)).setText("草稿里的定时动态");
        // Backing out of a screen with text brings up a dialog, and its btn_sure keeps the text as
        // a draft with the chosen time.
        create.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        FeedCreateActivityTest.close(create);

        Intent open = DraftBoxActivityTest.drawer("13800000002", "草稿箱");
        DraftBoxActivity box = FeedCreateActivityTest.opened(Robolectric.buildActivity(DraftBoxActivity.class, open).setup()).get();
        // The draft is row 0 of the box, and option 0 of that row reopens it in the create screen.
        DraftBoxActivityTest.choose(((PullRecyclerView) box.findViewById(R.id.recyclerView_draft)).mRecyclerView, 0, 0);
        ActivityController<FeedCreateActivity> edit = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedCreateActivity.class, Ui.next(box)).setup());
        assertEquals(time, ((TextView) edit.get().findViewById(R.id.btn_record_time)).getText().toString());
        FeedCreateActivityTest.send(edit.get(), "草稿里的定时动态");
        assertTrue(Ui.waitFor(() -> edit.get().isFinishing()));
        // The time survives the draft round trip, and sending from the draft schedules the post
        // rather than publishing it.
        assertEquals(time, job("草稿里的定时动态").get("execute_time").getAsString());
        assertNull(feed("草稿里的定时动态"));
    }
}
