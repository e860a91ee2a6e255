/*
 * Tests the kindergarten's activity tag screen against the stub server. openTags logs in as the
 * principal's phone, opens the tag screen from the services list and waits until it shows one chip
 * per tag in the server store. Each test then drives the screens that the tag screen starts, and
 * checks both the chips and the store. The small helpers read the chip container, a chip's text
 * and a stored tag by name.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.widget.LimitTextEditView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kindergarten's activity tags: adding and deleting them, and a tag's feeds. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTagActivityTest extends ServerTest {

    /**
     * Runs after each test: lets pending work settle, then calls the shared closeAll helper so the
     * next test starts clean.
     */
    @After
    public void idle() {
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    private static ActiveTagActivity openTags() {
        Intent open = Services.open(server, "13800000001", "活动标签");
        assertEquals(ActiveTagActivity.class.getName(), open.getComponent().getClassName());
        ActiveTagActivity tags = FeedCreateActivityTest.opened(Robolectric.buildActivity(ActiveTagActivity.class, open).setup()).get();
        // The screen is ready once it shows one chip for each tag in the store.
        assertTrue(Ui.waitFor(() -> chips(tags).getChildCount() == server.store.list("tags").size()));
        return tags;
    }

    private static ViewGroup chips(ActiveTagActivity tags) {
        return (ViewGroup) tags.findViewById(R.id.tags_container);
    }

    private static String text(ActiveTagActivity tags, int index) {
        return ((TextView) chips(tags).getChildAt(index)).getText().toString();
    }

    private static JsonObject storedTag(String name) {
        return server.store.find("tags", "name", name);
    }

    @Test
    public void principalAddsATagAndDeletesIt() {
        ActiveTagActivity tags = openTags();
        // Lets the loaded screen settle before the tap, so the click reaches the add row.
        Ui.settle(50);
        tags.findViewById(R.id.add_tag_lay).performClick();
        ShadowActivity.IntentForResult started;
        // Other activities may have been started for a result before the add screen, so queued
        // entries are dropped until the TagAddActivity intent appears or the queue runs out.
        do {
            started = shadowOf(tags).getNextStartedActivityForResult();
        } while (started != null && !TagAddActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        assertNotNull(started);
        TagAddActivity add = FeedCreateActivityTest.opened(Robolectric.buildActivity(TagAddActivity.class, started.intent).setup()).get();
        ((LimitTextEditView) add.findViewById(R.id.tag_edt)).setText("毕业典礼");
        GridView colours = (GridView) add.findViewById(R.id.gridView);
        // Taps the third colour swatch (position 2); the assertion below expects the stored colour
        // to be 3.
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2);
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(Ui.waitFor(add::isFinishing));
        JsonObject tag = storedTag("毕业典礼");
        assertEquals(3, tag.get("color").getAsInt());
        assertEquals(1, tag.get("org_id").getAsLong());
        // The two activities are built separately, so the add screen's result is handed back to
        // the tag screen by hand.
        shadowOf(tags).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The store begins with three tags, so adding one gives four chips, and the new tag is the
        // last one, at index 3.
        assertTrue(Ui.waitFor(() -> chips(tags).getChildCount() == 4));
        assertEquals("毕业典礼", text(tags, 3));

        // A long press on the new chip asks for confirmation; tapping the dialog's sure button
        // deletes the tag from both the screen and the store.
        chips(tags).getChildAt(3).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(Ui.waitFor(() -> chips(tags).getChildCount() == 3));
        assertNull(storedTag("毕业典礼"));
    }

    @Test
    public void aTagShowsItsFeedsAndTheirCountToThePrincipal() {
        JsonObject feed = new JsonObject();
        feed.addProperty("feed_id", 9001);
        feed.addProperty("type", 1);
        feed.addProperty("content", "春游照片");
        feed.addProperty("creator_id", 102);
        feed.addProperty("dept_ids", "11");
        feed.addProperty("tag_ids", "61");
        feed.addProperty("created_at", "2026-12-16 10:00:00");
        // Added to the store before the screen opens, so the tag counts are loaded with this feed
        // already included.
        server.store.list("feeds").add(feed);
        ActiveTagActivity tags = openTags();
        // The chip of the tag that the feed carries shows its name followed by the count 1, while
        // the second chip, with no feeds, shows only its name.
        assertEquals("春游 1", text(tags, 0));
        assertEquals("运动会", text(tags, 1));

        chips(tags).getChildAt(0).performClick();
        Intent detail = Ui.next(tags);
        assertEquals(TagDetailActivity.class.getName(), detail.getComponent().getClassName());
        TagDetailActivity screen = FeedCreateActivityTest.opened(Robolectric.buildActivity(TagDetailActivity.class, detail).setup()).get();
        // Waits for the detail screen's feed list to load, then expects exactly the one feed added
        // above.
        assertTrue(Ui.waitFor(() -> FeedActivityTest.adapter(screen).getDataSize() > 0));
        assertEquals(Arrays.asList("春游照片"), FeedActivityTest.contents(FeedActivityTest.adapter(screen)));
    }
}
