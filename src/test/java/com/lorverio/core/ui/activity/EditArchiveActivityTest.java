/*
 * Covers two ways a user adds to a child's growth archive on the test server. The first starts
 * from a feed row's footer and goes through EditArchiveActivity. The second starts from one photo
 * in the detail screen's image pager and goes through AddArchiveActivity. Both screens are sent
 * through the same send helper, which fills the content field and runs the toolbar's send action.
 * Both tests compare the server's archives entries for student 201 before and after sending. The
 * feed path must keep the feed's id 1001 on the new entry, while the photo path must keep the same
 * picture without that id.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A parent adds a feed, or one of its photos, to the child's growth archive. */
@RunWith(RobolectricTestRunner.class)
public class EditArchiveActivityTest extends ServerTest {

    @After
    public void idle() {
        // Settles queued work, then closes the screens that the create test helpers track, so none
        // carries into the next test.
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    /**
     * The exact content of the feed both tests look for, in the stream and in the detail screen.
     */
    private static final String PICNIC = "今天我们去公园春游啦，孩子们玩得很开心！";

    /** The parent's stream, and the row of the teacher's picnic feed (it has one photo). */
    private static View picnicRow(FeedActivity stream) {
        // The row is located by its content rather than a fixed position, then scrolled into view
        // so its holder is bound before it is returned.
        FeedAdapter adapter = FeedActivityTest.adapter(stream);
        assertTrue(Ui.waitFor(() -> FeedActivityTest.contents(adapter).contains(PICNIC)));
        int position = FeedActivityTest.contents(adapter).indexOf(PICNIC);
        RecyclerView list = ((PullRecyclerView) stream.findViewById(R.id.recyclerView_feed)).mRecyclerView;
        list.scrollToPosition(position);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static FeedActivity parentStream() {
        // Logs in as 13800000003 before the stream is built, so the stream loads that user's
        // feeds.
        FeedActivityTest.login("13800000003");
        return FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
    }

    private static List<JsonObject> archives(long studentId) {
        // Keeps only the entries whose student_id equals the given id. Comparing the sizes before
        // and after a send shows that exactly one entry was added.
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : server.store.list("archives")) {
            if (element.getAsJsonObject().get("student_id").getAsLong() == studentId) entries.add(element.getAsJsonObject());
        }
        return entries;
    }

    /**
     * Both archive screens share the eidt_content field and a toolbar menu with action_send.
     * performIdentifierAction runs that item as a tap would.
     */
    private static void send(android.app.Activity screen, String text) {
        ((LimitEditTextView) screen.findViewById(R.id.eidt_content)).setText(text);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
    }

    @Test
    public void parentAddsAFeedToTheChildsArchive() {
        FeedActivity stream = parentStream();
        View row = picnicRow(stream);
        // The footer must be visible for this user before it is clicked. It must open the edit
        // screen with the feed's text prefilled.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_feed_foot).getVisibility());
        row.findViewById(R.id.item_feed_foot).performClick();
        Intent open = Ui.next(stream);
        assertEquals(EditArchiveActivity.class.getName(), open.getComponent().getClassName());
        EditArchiveActivity edit = FeedCreateActivityTest.opened(Robolectric.buildActivity(EditArchiveActivity.class, open).setup()).get();
        assertEquals(PICNIC, ((LimitEditTextView) edit.findViewById(R.id.eidt_content)).getString());

        int before = archives(201).size();
        // The sent text replaces the prefilled content. The new entry must still carry feed 1001
        // and that feed's single picture name.
        send(edit, "小明第一次春游");
        assertTrue(Ui.waitFor(edit::isFinishing));
        assertEquals("已加入成长档案", ShadowToast.getTextOfLatestToast());
        List<JsonObject> entries = archives(201);
        assertEquals(before + 1, entries.size());
        JsonObject entry = entries.get(entries.size() - 1);
        assertEquals(1001, entry.get("feed_id").getAsLong());
        assertEquals("小明第一次春游", entry.get("content").getAsString());
        assertEquals("abcdefghij0001.jpg", entry.get("pic_urls").getAsString());
    }

    @Test
    public void parentAddsOnePhotoOfAFeedToTheArchive() {
        FeedDetailActivity detail = FeedCreateActivityTest.opened(FeedDetailActivityTest.openDetail("13800000003", PICNIC)).get();
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.item_feed_grid);
        // The photo grid needs a size before it binds a holder; a 1080 by 1080 layout is enough
        // for its first cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1080);
        Ui.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_feed_grid_item).performClick();
        Intent pager = Ui.next(detail);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ImagePagerActivity photos = FeedCreateActivityTest.opened(Robolectric.buildActivity(ImagePagerActivity.class, pager).setup()).get();
        // The jiaru button on the pager must start AddArchiveActivity.
        photos.findViewById(R.id.jiaru).performClick();
        Intent open = Ui.next(photos);
        assertEquals(AddArchiveActivity.class.getName(), open.getComponent().getClassName());
        AddArchiveActivity add = FeedCreateActivityTest.opened(Robolectric.buildActivity(AddArchiveActivity.class, open).setup()).get();

        int before = archives(201).size();
        send(add, "草地上的合影");
        assertTrue(Ui.waitFor(add::isFinishing));
        List<JsonObject> entries = archives(201);
        assertEquals(before + 1, entries.size());
        JsonObject entry = entries.get(entries.size() - 1);
        assertEquals("草地上的合影", entry.get("content").getAsString());
        assertEquals("abcdefghij0001.jpg", entry.get("pic_urls").getAsString());
        // The photo entry has the same picture as the feed entry, but it must not carry the feed's
        // id.
        assertNotEquals(1001, entry.get("feed_id").getAsLong());
    }
}
