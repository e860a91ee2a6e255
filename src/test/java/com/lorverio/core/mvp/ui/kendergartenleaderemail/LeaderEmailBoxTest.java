/*
 * Robolectric tests of the principal's mailbox: closing and reopening it, paging through letters
 * and hiding anonymous writers, and reloading after an answer. The class extends ServerTest
 * directly, with no seed reset, so each test restores in a finally block what it changed in the
 * store. The helpers chain: principalOpensTheMailbox logs in and opens the box, list measures the
 * RecyclerView so it has children, and drag scrolls it with real touch events to load the next
 * page. The store holds three letters, and addLetters brings the total to 25, so paging goes from
 * 20 rows to 25.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.answeremail.AnswerEmailActivity;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal opens and closes the mailbox, and the letters are listed page by page. */
@RunWith(RobolectricTestRunner.class)
public class LeaderEmailBoxTest extends ServerTest {

    @After
    public void idle() {
        // Runs what the last tap left queued before the next test starts.
        Ui.settle(100);
    }

    /** The principal logs in and taps "园长信箱" on the home tab. */
    public static ActivityController<LeaderEmailBoxActivity> principalOpensTheMailbox() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        // The email entry exists only after the home tab has loaded, so the tap waits for it.
        assertTrue(Ui.waitFor(() -> main.findViewById(R.id.email) != null));
        main.findViewById(R.id.email).performClick();
        Intent open = Ui.next(main);
        assertEquals(LeaderEmailBoxActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LeaderEmailBoxActivity.class, open).setup();
    }

    public static RecyclerView list(LeaderEmailBoxActivity box) {
        // The list is measured and laid out by hand at 1080×600 on every call, so that its
        // children reflect the adapter's current contents and it can scroll.
        RecyclerView list = (RecyclerView) box.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list;
    }

    /** Drags the list's content up by the given distance with a finger and lets go without a fling. */
    public static void drag(RecyclerView list, int distance) {
        // Ten moves of a tenth of the distance each, 10 ms apart, then the finger is lifted 2 s
        // later at the end point; the long pause leaves no speed for a fling. With 20,000, each
        // move is 2,000 px and the finger ends at y = −19,500.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 500, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 500, 500 - i * distance / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, 500, 500 - distance, 0));
    }

    private static int started() {
        // Reads is_started of the mailbox for org_id 1: 1 means open, 0 means closed.
        return server.store.find("mailboxes", "org_id", 1).get("is_started").getAsInt();
    }

    @Test
    public void principalClosesTheMailboxAndOpensItAgain() {
        LeaderEmailBoxActivity box = principalOpensTheMailbox().get();
        // With the box open, the list shows the three seeded letters and the start panel stays
        // hidden.
        assertTrue(Ui.waitFor(() -> box.findViewById(R.id.sfresh).getVisibility() == View.VISIBLE && list(box).getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, box.findViewById(R.id.llayout_start_email).getVisibility());

        box.findViewById(R.id.imag_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing from the settings dialog switches the screen to the start panel and sets
        // is_started to 0 in the store.
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(Ui.waitFor(() -> box.findViewById(R.id.llayout_start_email).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, box.findViewById(R.id.sfresh).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.imag_setting).getVisibility());
        assertEquals(0, started());

        // Lets the previous tap's queued task run, so the start button accepts the click.
        Ui.settle(50);
        box.findViewById(R.id.btn_start_email).performClick();
        assertTrue(Ui.waitFor(() -> box.findViewById(R.id.sfresh).getVisibility() == View.VISIBLE));
        assertEquals(1, started());
        assertTrue(Ui.waitFor(() -> list(box).getAdapter().getItemCount() == 3));
    }

    @Test
    public void aClosedMailboxShowsThePrincipalTheStartButton() {
        // The box is closed in the store before the principal opens it; finally sets it back to 1,
        // since nothing resets the store between tests of this class.
        server.store.find("mailboxes", "org_id", 1).addProperty("is_started", 0);
        try {
            LeaderEmailBoxActivity box = principalOpensTheMailbox().get();
            assertTrue(Ui.waitFor(() -> box.findViewById(R.id.llayout_start_email).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, box.findViewById(R.id.sfresh).getVisibility());
        } finally {
            server.store.find("mailboxes", "org_id", 1).addProperty("is_started", 1);
        }
    }

    /** Twenty-two more letters from a teacher, "信 0" to "信 21": with the three seeded ones, 25 letters. */
    private static void addLetters() {
        // msg_id runs from 1000 to 1021; removeLetters drops every letter whose id is 1000 or
        // more, which covers all 22 added here.
        for (int i = 0; i < 22; i++) {
            JsonObject letter = new JsonObject();
            letter.addProperty("msg_id", 1000 + i);
            letter.addProperty("org_id", 1);
            letter.addProperty("creator_id", 102);
            letter.addProperty("show_name", 1);
            letter.addProperty("message", "信 " + i);
            letter.addProperty("pic_urls", "");
            letter.addProperty("created_at", "2026-12-14 09:00:00");
            letter.addProperty("is_responded", 0);
            server.store.list("mailbox_letters").add(letter);
        }
    }

    private static void removeLetters() {
        // Removal goes from the end, so deleting an element does not shift indices not yet
        // visited.
        for (int i = server.store.list("mailbox_letters").size() - 1; i >= 0; i--) {
            if (server.store.list("mailbox_letters").get(i).getAsJsonObject().get("msg_id").getAsLong() >= 1000) server.store.list("mailbox_letters").remove(i);
        }
    }

    @Test
    public void principalSeesAllLettersPageByPageAndAnonymousWritersStayHidden() {
        addLetters();
        try {
            LeaderEmailBoxActivity box = principalOpensTheMailbox().get();
            // The first page holds 20 of the 25 letters, and dragging to the bottom loads the
            // remaining 5.
            assertTrue(Ui.waitFor(() -> list(box).getAdapter().getItemCount() == 20));
            drag(list(box), 20_000);
            assertTrue(Ui.waitFor(() -> list(box).getAdapter().getItemCount() == 25));

            // The second drag brings the seeded letters at the bottom into view, so that
            // screenText contains them.
            drag(list(box), 20_000);
            String shown = Ui.screenText(box);
            assertTrue(shown, shown.contains("门口接送时车辆太多，希望有老师维持秩序。\n"));
            // A letter with hidden authorship shows 匿名, and the writer's name appears nowhere on
            // the screen.
            assertTrue(shown, shown.contains("匿名\n2026-12-10\n门口接送时车辆太多"));
            assertTrue(shown, shown.contains("李老师\n2026-12-08\n建议午睡室冬天加一台加湿器。\n已回复"));
            assertFalse(shown, shown.contains("张小明爸爸"));
        } finally {
            removeLetters();
        }
    }

    /** After the principal answers a letter, the mailbox lists its letters from the first page again. */
    @Test
    public void afterAnAnswerTheMailboxShowsTheFirstPageAgain() {
        addLetters();
        try {
            LeaderEmailBoxActivity box = principalOpensTheMailbox().get();
            assertTrue(Ui.waitFor(() -> list(box).getAdapter().getItemCount() == 20));
            list(box).getChildAt(0).performClick();
            // The row starts the answer screen for a result; its intent is used to build that
            // screen and to return the result afterwards.
            Intent open = shadowOf(box).getNextStartedActivityForResult().intent;
            AnswerEmailActivity letter = Robolectric.buildActivity(AnswerEmailActivity.class, open).setup().get();
            // The first row is the last added letter, 信 21.
            assertTrue(Ui.waitFor(() -> Ui.text(letter, R.id.tv_content).equals("信 21")));
            ((EditText) letter.findViewById(R.id.edit_answer)).setText("谢谢，已收到。");
            ((Toolbar) letter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
            assertTrue(Ui.waitFor(letter::isFinishing));
            // Returns the answer screen's result to the box, as the system would when the answer
            // screen closes.
            shadowOf(box).receiveResult(open, shadowOf(letter).getResultCode(), shadowOf(letter).getResultIntent());
            assertTrue(Ui.waitFor(() -> list(box).getAdapter().getItemCount() > 0));
            // After the reload the list holds exactly the 20 rows of the first page, and 信 21 is
            // shown again.
            assertEquals(20, list(box).getAdapter().getItemCount());
            assertTrue(Ui.screenText(box).contains("信 21\n"));
        } finally {
            removeLetters();
        }
    }
}
