/*
 * Reaches NotifyCreateActivity through the main screen's second floating button, types into the
 * LimitEditTextView and sends through the toolbar menu. It then finds the saved notice in the
 * server's feed list by its content and reads its audience with NoticeEndpoints.readers. A
 * teacher's default audience is the parents of her class, so account 103 is included and 104 is
 * not. A principal's audience covers the whole kindergarten. An empty text is refused with a toast
 * and nothing is stored. Each test destroys the activity at its end.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Publishing a notice from the main screen's floating menu, to the default audience of the role. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCreateActivityTest extends ServerTest {

    /** Logs in, opens the main screen and its "通知" floating button. */
    static ActivityController<NotifyCreateActivity> create(String phone) {
        // Marks the guide as seen so its dialog does not cover the floating menu.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        main.findViewById(R.id.fab_two).performClick();
        Intent open = Ui.next(main);
        assertEquals(NotifyCreateActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NotifyCreateActivity.class, open).setup();
    }

    private static void send(ActivityController<NotifyCreateActivity> create, String text) {
        ((LimitEditTextView) create.get().findViewById(R.id.record_edittext)).setText(text);
        Toolbar toolbar = (Toolbar) create.get().findViewById(R.id.toolbar);
        // Runs the send item's handler as if it were tapped, without laying out the toolbar's menu
        // views.
        toolbar.getMenu().performIdentifierAction(R.id.action_send, 0);
    }

    private static JsonObject notice(String content) {
        // A linear scan by exact content that returns the first match, or null when the notice was
        // never stored.
        for (JsonElement feed : server.store.list("feeds")) {
            if (feed.getAsJsonObject().get("content").getAsString().equals(content)) return feed.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void teacherPublishesANoticeToTheParentsOfHerClass() {
        ActivityController<NotifyCreateActivity> create = create("13800000002");
        // The audience label shows the class default before anything is picked.
        assertEquals(create.get().getString(R.string.all_class), ((TextView) create.get().findViewById(R.id.text_select_right)).getText().toString());
        // The default audience (the class's students) arrives before sending; it shows nowhere but in the screen's field.
        Ui.waitFor(() -> ReflectionHelpers.getField(create.get(), "studentIds") != null);
        send(create, "周五穿园服拍集体照。");
        // The screen finishes only after the send, so the wait also waits on the server round
        // trip.
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        JsonObject notice = notice("周五穿园服拍集体照。");
        assertNotNull(notice);
        // Type 2 is the same value the floating button passes in the KEY_TYPE extra.
        assertEquals(2, notice.get("type").getAsInt());
        assertEquals(102, notice.get("creator_id").getAsLong());
        assertTrue(NoticeEndpoints.readers(server.store, notice).contains(103L));
        assertFalse(NoticeEndpoints.readers(server.store, notice).contains(104L));
        // Ends the activity through its lifecycle before the next test.
        create.pause().stop().destroy();
    }

    @Test
    public void principalPublishesANoticeToTheWholeKindergarten() {
        ActivityController<NotifyCreateActivity> create = create("13800000001");
        assertEquals(create.get().getString(R.string.all_garten), ((TextView) create.get().findViewById(R.id.text_select_right)).getText().toString());
        // The principal's default audience fills receiverIds rather than studentIds, so that field
        // is awaited.
        Ui.waitFor(() -> ReflectionHelpers.getField(create.get(), "receiverIds") != null);
        send(create, "元旦放假三天。");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        JsonObject notice = notice("元旦放假三天。");
        assertNotNull(notice);
        assertTrue(NoticeEndpoints.readers(server.store, notice).containsAll(java.util.Arrays.asList(102L, 103L, 104L, 105L)));
        create.pause().stop().destroy();
    }

    @Test
    public void anEmptyNoticeIsNotSent() {
        ActivityController<NotifyCreateActivity> create = create("13800000002");
        // The feed count before sending lets the test prove nothing was added.
        int feeds = server.store.list("feeds").size();
        send(create, "");
        assertEquals(create.get().getString(R.string.toast_content_notnull), ShadowToast.getTextOfLatestToast());
        // The settle leaves time for a send that should not happen; the screen must still be open
        // and the count unchanged.
        Ui.settle(300);
        assertFalse(create.get().isFinishing());
        assertEquals(feeds, server.store.list("feeds").size());
        create.pause().stop().destroy();
    }
}
