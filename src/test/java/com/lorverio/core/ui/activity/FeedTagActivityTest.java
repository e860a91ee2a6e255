/*
 * Tests the tag picker that the feed create screen opens for a result. openTags taps btn_add_tag,
 * builds FeedTagActivity from the matching started intent, and waits for one chip per tag in the
 * server's tags list. Tapped chips are confirmed with the toolbar's sure action and replayed into
 * the create screen through the saved request intent. The sent feed's tag_ids are then read from
 * the server store. A fourth choice is refused with a toast, and the result keeps three.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Putting activity tags on a feed (at most three). */
@RunWith(RobolectricTestRunner.class)
public class FeedTagActivityTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    /**
     * Set by openTags and used to replay the tag screen's result into the create screen.
     */
    private static Intent request;

    /** Taps the tag button of the create screen and opens the tag screen once its tags are in. */
    private static FeedTagActivity openTags(Activity create) {
        // Counted before the screen opens, so a tag added to the store beforehand is expected as a
        // chip too.
        int count = server.store.list("tags").size();
        Ui.settle(50);
        create.findViewById(R.id.btn_add_tag).performClick();
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(create).getNextStartedActivityForResult();
        } while (started != null && !FeedTagActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        assertNotNull(started);
        request = started.intent;
        FeedTagActivity tags = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedTagActivity.class, request).setup()).get();
        assertTrue(Ui.waitFor(() -> chips(tags).getChildCount() == count));
        return tags;
    }

    private static ViewGroup chips(Activity tags) {
        return (ViewGroup) tags.findViewById(R.id.tags_container);
    }

    private static String text(ViewGroup chips, int index) {
        return ((TextView) chips.getChildAt(index)).getText().toString();
    }

    @Test
    public void teacherTagsAFeedWithTwoActivities() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        FeedTagActivity tags = openTags(create.get());
        assertEquals("春游", text(chips(tags), 0));
        // Chips 0 and 2 are 春游 and 手工, so the create screen shows two tags with 手工 second, and the
        // sent feed stores tag_ids "61,63".
        chips(tags).getChildAt(0).performClick();
        chips(tags).getChildAt(2).performClick();
        ((Toolbar) tags.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sure, 0);
        assertTrue(tags.isFinishing());
        shadowOf(create.get()).receiveResult(request, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        ViewGroup shown = (ViewGroup) create.get().findViewById(R.id.flow_tags_layout);
        assertEquals(2, shown.getChildCount());
        assertEquals("手工", text(shown, 1));

        FeedCreateActivityTest.send(create.get(), "春游时做的手工");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        // The last feed with this exact content wins, and no match leaves null.
        JsonObject feed = null;
        for (JsonElement element : server.store.list("feeds")) {
            if (element.getAsJsonObject().get("content").getAsString().equals("春游时做的手工")) feed = element.getAsJsonObject();
        }
        assertEquals("61,63", feed.get("tag_ids").getAsString());
    }

    @Test
    public void aFourthTagIsRefused() {
        JsonObject extra = new JsonObject();
        // A fourth tag, 64, is added so that four chips exist; it is removed once the screen has
        // loaded them.
        extra.addProperty("tag_id", 64);
        extra.addProperty("org_id", 1);
        extra.addProperty("name", "亲子活动");
        extra.addProperty("color", 2);
        extra.addProperty("creator_id", 101);
        server.store.list("tags").add(extra);
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        FeedTagActivity tags = openTags(create.get());
        server.store.list("tags").remove(extra);
        // The fourth tap brings the toast, and the result's msg extra still lists three tags.
        for (int i = 0; i < 4; i++) chips(tags).getChildAt(i).performClick();
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        ((Toolbar) tags.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sure, 0);
        assertEquals(3, ((java.util.List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("msg")).size());
        assertFalse(((java.util.List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("msg")).isEmpty());
    }
}
