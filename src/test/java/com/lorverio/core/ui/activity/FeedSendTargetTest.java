/*
 * Walks the feed create screen's target choice end to end. A user's create screen from
 * FeedCreateActivityTest taps the 发送至 row, and the target screen it started for a result is built.
 * A class or group is tapped, and the toolbar's sure action finishes that screen with an answer
 * handed back to the create screen. The feed is then sent, and its stored row in the server's
 * feeds list is checked for the ids it went to. Another user's feed stream then shows whether it
 * reached them. openTargets must run before confirm, because confirm replies to the request intent
 * openTargets saved.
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing who receives a feed (a principal's classes and staff, a teacher's groups and students). */
@RunWith(RobolectricTestRunner.class)
public class FeedSendTargetTest extends ServerTest {

    /**
     * Lets pending work settle for 50 before closing every screen FeedCreateActivityTest opened,
     * so nothing carries into the next test.
     */
    @After
    public void idle() {
        Ui.settle(50);
        FeedCreateActivityTest.closeAll();
    }

    /**
     * Shared by openTargets and confirm, because receiveResult needs the very intent that was
     * started for a result.
     */
    private static Intent request;

    /** Taps "发送至" on the create screen and opens the target screen it starts. */
    private static <T extends Activity> T openTargets(Activity create, Class<T> screen) {
        Ui.settle(50);
        create.findViewById(R.id.layout_select).performClick();
        ShadowActivity.IntentForResult started;
        // Other activities started for a result are skipped until one targets the requested
        // screen; if none does, the loop ends on null and the assert fails.
        do {
            started = shadowOf(create).getNextStartedActivityForResult();
        } while (started != null && !screen.getName().equals(started.intent.getComponent().getClassName()));
        assertNotNull(started);
        request = started.intent;
        return FeedCreateActivityTest.opened(Robolectric.buildActivity(screen, started.intent).setup()).get();
    }

    /** Confirms the target screen and hands its answer back to the create screen. */
    private static void confirm(Activity targets, Activity create) {
        ((Toolbar) targets.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sure, 0);
        // Confirming must finish the screen; its result code and intent are then replayed into the
        // create screen as if Android had delivered them.
        assertTrue(targets.isFinishing());
        ShadowActivity shadow = shadowOf(targets);
        Intent answer = shadow.getResultIntent();
        shadowOf(create).receiveResult(request, shadow.getResultCode(), answer);
    }

    /**
     * Finds the stored feed by exact content, returning null when none matches.
     */
    private static JsonObject feed(String content) {
        for (JsonElement feed : server.store.list("feeds")) {
            if (feed.getAsJsonObject().get("content").getAsString().equals(content)) return feed.getAsJsonObject();
        }
        return null;
    }

    private static String label(Activity create) {
        return ((TextView) create.findViewById(R.id.text_select_right)).getText().toString();
    }

    @Test
    public void principalSendsToOneClassOnly() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000001");
        // Principal 13800000001 gets the gartener target screen, which lists two classes; the
        // second, 中二班, is chosen and becomes the create screen's label.
        FeedSendTargetGartenerActivity targets = openTargets(create.get(), FeedSendTargetGartenerActivity.class);
        ViewGroup classes = (ViewGroup) targets.findViewById(R.id.class_layout);
        assertTrue(Ui.waitFor(() -> classes.getChildCount() == 2));
        assertEquals("中二班", ((TextView) classes.getChildAt(1).findViewById(R.id.lable_tv)).getText().toString());
        classes.getChildAt(1).performClick();
        confirm(targets, create.get());
        assertEquals("中二班", label(create.get()));

        FeedCreateActivityTest.send(create.get(), "中二班下午去科技馆");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        JsonObject feed = feed("中二班下午去科技馆");
        // One class chosen gives dept_ids "12" and an empty org_ids.
        assertEquals("12", feed.get("dept_ids").getAsString());
        assertEquals("", feed.get("org_ids").getAsString());

        // A parent of the other class does not get it.
        FeedActivityTest.login("13800000003");
        FeedActivity stream = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
        assertTrue(Ui.waitFor(() -> FeedActivityTest.adapter(stream).getDataSize() > 0));
        assertFalse(FeedActivityTest.contents(FeedActivityTest.adapter(stream)).contains("中二班下午去科技馆"));
    }

    @Test
    public void teacherSendsToAGroupOfHerStudentsWhoseParentsGetIt() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        // Teacher 13800000002 gets the teacher target screen with one group, 午睡组, whose name
        // becomes the label.
        FeedSendTargetTeacherActivity targets = openTargets(create.get(), FeedSendTargetTeacherActivity.class);
        ViewGroup groups = (ViewGroup) targets.findViewById(R.id.group_layout);
        assertTrue(Ui.waitFor(() -> groups.getChildCount() == 1));
        groups.getChildAt(0).performClick();
        confirm(targets, create.get());
        assertEquals("午睡组", label(create.get()));

        FeedCreateActivityTest.send(create.get(), "午睡组的被子要换洗了");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        JsonObject feed = feed("午睡组的被子要换洗了");
        // The group id 51 is stored along with its members' student ids 201 and 211, and no class
        // id.
        assertEquals("51", feed.get("student_group_ids").getAsString());
        assertEquals("201,211", feed.get("student_ids").getAsString());
        assertEquals("", feed.get("dept_ids").getAsString());

        // 张小明 (201) is in the group: his father sees it.
        FeedActivityTest.login("13800000003");
        FeedActivity stream = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
        assertTrue(Ui.waitFor(() -> FeedActivityTest.contents(FeedActivityTest.adapter(stream)).contains("午睡组的被子要换洗了")));
    }

    @Test
    public void confirmingWithNobodyChosenKeepsTheScreenOpen() {
        ActivityController<FeedCreateActivity> create = FeedCreateActivityTest.create("13800000002");
        FeedSendTargetTeacherActivity targets = openTargets(create.get(), FeedSendTargetTeacherActivity.class);
        assertTrue(Ui.waitFor(() -> ((ViewGroup) targets.findViewById(R.id.group_layout)).getChildCount() == 1));
        ((Toolbar) targets.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sure, 0);
        // With nothing tapped, sure shows the toast and the screen stays open.
        assertEquals("至少选择一个发送目标", ShadowToast.getTextOfLatestToast());
        assertFalse(targets.isFinishing());
    }

    /** The parent's choice screen (its create screen hides the "发送至" row for parents, so it is opened directly). */
    @Test
    public void parentChoosesThatOnlyTheTeachersSeeIt() {
        FeedActivityTest.login("13800000003");
        // KEY_TYPE goes in as the int 1, and the answer comes back as the int 2.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FeedSendTargetParentActivity.class)
                .putExtra(com.lorverio.core.common.Constant.KEY_TYPE, 1);
        FeedSendTargetParentActivity targets = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedSendTargetParentActivity.class, open).setup()).get();
        // The public option starts selected; tapping the public/private row finishes the screen at
        // once, with no sure action.
        assertTrue(targets.findViewById(R.id.check_public_tv).isSelected());
        targets.findViewById(R.id.public_private_lay).performClick();
        assertTrue(targets.isFinishing());
        assertEquals(2, shadowOf(targets).getResultIntent().getIntExtra(com.lorverio.core.common.Constant.KEY_TYPE, 0));
    }
}
