/*
 * Follows a draft from the create screen to the draft box and back. FeedCreateActivityTest's
 * helpers open the create screen; a back press with text entered, confirmed in the dialog, keeps
 * the text as a local Feed row in the app's DAO. The draft box is reached through the main
 * screen's drawer and lists those rows. Tapping a row shows an operation menu: the tests use its
 * first entry to reopen the draft for editing and its second to delete it. Checks read both the
 * local DAO (drafts) and the server's feeds list (published), so a kept draft must be in the first
 * and absent from the second until it is sent.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.mainmedia.SystemVideoActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keeping a feed as a draft, and editing, publishing or deleting it from the draft box. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest extends ServerTest {

    @After
    public void idle() {
        // Settles queued work, then calls FeedCreateActivityTest.closeAll so screens opened by the
        // helpers are not left for the next test.
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    private static List<Feed> drafts() {
        // Returns every Feed row the app stores locally through its DAO session; drafts are read
        // here, not from the server.
        return BaseApplication.getDaoSession(RuntimeEnvironment.getApplication()).getFeedDao().loadAll();
    }

    /** Writes a feed and leaves the create screen, agreeing to keep it as a draft. */
    private static void saveDraft(String text) {
        // The create helper is given the same phone that openDraftBox later uses, so the draft is
        // expected to show in that user's box.
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        ((LimitEditTextView) create.get().findViewById(R.id.record_edittext)).setText(text);
        // With text entered, the back press is expected to show a dialog. btn_sure on the latest
        // dialog is the keep choice, after which the screen must be finishing and the save toast
        // shown.
        create.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(create.get().isFinishing());
        assertEquals(create.get().getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        FeedCreateActivityTest.close(create);
    }

    /** Opens the draft box from the main screen's drawer. */
    private static ActivityController<DraftBoxActivity> openDraftBox() {
        // The drawer item is found by its visible title, so the test depends on the menu text
        // staying "草稿箱".
        Intent open = drawer("13800000002", "草稿箱");
        assertEquals(DraftBoxActivity.class.getName(), open.getComponent().getClassName());
        return FeedCreateActivityTest.opened(Robolectric.buildActivity(DraftBoxActivity.class, open).setup());
    }

    /** Logs in, taps the drawer item with that title and returns what it starts. */
    static Intent drawer(String phone, String title) {
        // The menu rows fill in after the main screen is set up, so the adapter is awaited before
        // it is searched.
        MainActivity main = MainTest.open(phone).get();
        ListView menu = (ListView) main.findViewById(R.id.scrollList);
        Ui.waitFor(() -> menu.getAdapter().getCount() > 0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is inflated through getView without a recycled view, only to read its
            // title. The click goes through the list's shadow at the matching position, and the
            // first intent it starts is returned. If no title matches, the method ends in an
            // AssertionError naming the title.
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.tv_menu_name)).getText().toString().equals(title)) {
                shadowOf(menu).performItemClick(i);
                return Ui.next(main);
            }
        }
        throw new AssertionError("no " + title + " in the drawer");
    }

    /** Taps a row of a list screen and the entry of the menu it shows. */
    static void choose(RecyclerView rows, int position, int entry) {
        // Measuring and laying the list out at 1080 by 1920 gives it a size, so it binds rows.
        // Without this, no holder is created and the wait below is never met.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        Ui.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        // The tap shows an operation dialog; entry is the index of the row to tap in its
        // listview_operation list, counted from 0.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        shadowOf((ListView) menu.findViewById(R.id.listview_operation)).performItemClick(entry);
    }

    private static void choose(DraftBoxActivity box, int position, int entry) {
        // Reaches the inner RecyclerView through PullRecyclerView's mRecyclerView field and reuses
        // the shared choose.
        choose(((PullRecyclerView) box.findViewById(R.id.recyclerView_draft)).mRecyclerView, position, entry);
    }

    private static boolean published(String content) {
        // Looks for an exact match on content anywhere in the server's feeds list; the result does
        // not depend on who created the feed.
        for (JsonElement feed : server.store.list("feeds")) {
            if (feed.getAsJsonObject().get("content").getAsString().equals(content)) return true;
        }
        return false;
    }

    @Test
    public void aDraftIsKeptThenEditedAndPublished() {
        // After saving, exactly one draft must exist locally, with status 12, and nothing with
        // that text may be on the server yet.
        saveDraft("运动会的安排（草稿）");
        assertEquals(1, drafts().size());
        assertEquals(12, drafts().get(0).getStatus());
        assertTrue(!published("运动会的安排（草稿）"));

        DraftBoxActivity box = openDraftBox().get();
        assertTrue(Ui.screenText(box).contains("运动会的安排（草稿）"));
        // The first menu entry on the first row must start FeedCreateActivity with the draft's
        // text already in the edit field.
        choose(box, 0, 0);
        Intent edit = Ui.next(box);
        assertEquals(FeedCreateActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedCreateActivity.class, edit).setup());
        assertEquals("运动会的安排（草稿）", ((LimitEditTextView) create.get().findViewById(R.id.record_edittext)).getString());
        // Sending changed text must publish the new content to the server and finish the screen.
        FeedCreateActivityTest.send(create.get(), "运动会的安排");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        assertTrue(published("运动会的安排"));
        // The draft that was taken up leaves the box.
        assertEquals(drafts().stream().map(f -> f.getContent() + "/" + f.getStatus() + "/" + f.getFeed_id()).collect(java.util.stream.Collectors.joining(";")), 0, drafts().size());
    }

    @Test
    public void aDraftIsDeleted() {
        saveDraft("不要了的草稿");
        DraftBoxActivity box = openDraftBox().get();
        // before counts every draft listed when the box opens, so the check holds even if more
        // rows than the one just saved are present. The last row is removed through the second
        // menu entry and then confirmed.
        int before = drafts().size();
        choose(box, before - 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The DAO and the adapter must each drop by one, so the row is gone both from storage and
        // from the list.
        assertEquals(before - 1, drafts().size());
        RecyclerView rows = ((PullRecyclerView) box.findViewById(R.id.recyclerView_draft)).mRecyclerView;
        assertEquals(before - 1, rows.getAdapter().getItemCount());
    }

    /** A draft with a video and no pictures shows the video's thumbnail in the draft box. */
    @Test
    public void aVideoDraftShowsItsThumbnail() throws IOException {
        // smallFile creates clip.mp4 with the given size. pick then answers the video button's
        // SystemVideoActivity request with an intent whose video extra holds the file's absolute
        // path.
        File video = FeedCreateActivityTest.smallFile("clip.mp4", 50_000);
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        FeedCreateActivityTest.pick(create.get(), R.id.btn_record_video, SystemVideoActivity.class, new Intent().putExtra("video", video.getAbsolutePath()));
        shadowOf(create.get()).clearNextStartedActivities(); // the picker was answered; the next login waits for its own start
        ((LimitEditTextView) create.get().findViewById(R.id.record_edittext)).setText("手工课的视频");
        create.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        FeedCreateActivityTest.close(create);
        // The last row from loadAll is taken as the one just saved. Its video URLs must end with
        // the file path and its picture list must be empty.
        Feed draft = drafts().get(drafts().size() - 1);
        assertTrue(draft.getVideo_urls().endsWith(video.getAbsolutePath()) && draft.getPic_urls().isEmpty());

        RecyclerView rows = ((PullRecyclerView) openDraftBox().get().findViewById(R.id.recyclerView_draft)).mRecyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The draft's row is looked up at the last adapter position, which assumes the box lists
        // drafts in the same order as loadAll.
        assertTrue(Ui.waitFor(() -> rows.findViewHolderForAdapterPosition(drafts().size() - 1) != null));
        assertEquals("the thumbnail is hidden", View.VISIBLE, rows.findViewHolderForAdapterPosition(drafts().size() - 1).itemView.findViewById(R.id.headImv).getVisibility());
    }
}
