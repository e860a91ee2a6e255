/*
 * Checks writing a letter to the principal from the principal's mailbox. Each test enters the
 * mailbox through the services grid and opens the compose screen from the mailbox's "+". The
 * letter and any uploaded photos are then read back from the stub server's store and files. The
 * shared field composing keeps the compose intent so its result can be fed back to the mailbox.
 * The after-test hook reopens the mailbox that two tests close.
 */
package com.lorverio.core.mvp.ui.createemail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.SystemImageActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxTest;
import com.lorverio.core.ui.activity.Services;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.LimitEditTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher or a parent writes to the principal, with photos, named or anonymous; not while the mailbox is closed. */
@RunWith(RobolectricTestRunner.class)
public class CreateEmailTest extends ServerTest {

    @After
    public void idle() {
        // Lets pending work end before putting org 1's mailbox back to started, so a test that
        // closed it does not leave the next one facing a closed mailbox.
        Ui.settle(100);
        server.store.find("mailboxes", "org_id", 1).addProperty("is_started", 1);
    }

    /** Logs in, taps "园长信箱" in the home tab's services grid and returns the mailbox once it has loaded. */
    private static ActivityController<LeaderEmailBoxActivity> mailbox(String phone) {
        // Resolves the grid item for the given phone's account to the intent it starts, which must
        // be the mailbox screen.
        Intent open = Services.open(server, phone, "园长信箱");
        assertEquals(LeaderEmailBoxActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LeaderEmailBoxActivity> box = Robolectric.buildActivity(LeaderEmailBoxActivity.class, open).setup();
        Ui.settle(300);
        return box;
    }

    /** What the mailbox's "+" started last. */
    private static Intent composing;

    /** Taps "+" in the mailbox and opens the compose screen it starts for a result. */
    private static ActivityController<CreateEmailActivity> compose(LeaderEmailBoxActivity box) {
        // The "+" only becomes visible once the mailbox has loaded in its open state; a closed
        // mailbox keeps it gone, as the last test shows.
        assertTrue(Ui.waitFor(() -> box.findViewById(R.id.imag_setting).getVisibility() == View.VISIBLE));
        box.findViewById(R.id.imag_setting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(box).getNextStartedActivityForResult();
        while (shadowOf(box).getNextStartedActivity() != null) ; // the plain list of started screens holds it too
        assertEquals(CreateEmailActivity.class.getName(), started.intent.getComponent().getClassName());
        // Kept for the mailbox's receiveResult, which needs the same intent the mailbox started
        // for a result.
        composing = started.intent;
        return Robolectric.buildActivity(CreateEmailActivity.class, started.intent).setup();
    }

    /**
     * Fills the content field and fires the toolbar's done item, the same path as tapping send.
     */
    private static void send(Activity screen, String text) {
        ((LimitEditTextView) screen.findViewById(R.id.eidt_content)).setText(text);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
    }

    /**
     * Writes 5,000 bytes seeded by the name's hash into the cache directory, so "a.jpg" and
     * "b.jpg" get different content and each upload can be matched to its file.
     */
    private static File photo(String name) throws IOException {
        byte[] bytes = new byte[5_000];
        new Random(name.hashCode()).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Scans every stored letter for an exact message match and returns the first, or null when no
     * letter has that text.
     */
    private static JsonObject letter(String message) {
        for (JsonElement letter : server.store.list("mailbox_letters")) {
            if (letter.getAsJsonObject().get("message").getAsString().equals(message)) return letter.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void teacherWritesWithTwoPhotosUnderHerNameAndSeesTheLetterInHerList() throws IOException {
        ActivityController<LeaderEmailBoxActivity> box = mailbox("13800000002");
        // The teacher's list starts with one letter, her own, before the new one is added.
        assertTrue(Ui.waitFor(() -> LeaderEmailBoxTest.list(box.get()).getAdapter().getItemCount() == 1)); // her own letters only
        CreateEmailActivity create = compose(box.get()).get();

        File first = photo("a.jpg");
        File second = photo("b.jpg");
        create.findViewById(R.id.btn_record_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).getNextStartedActivity();
        assertEquals(SystemImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is asked for at most 3 images; two are returned below as absolute paths under
        // the "image" extra.
        assertEquals(3, picker.intent.getIntExtra("max", 0));
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("image", new ArrayList<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()))));
        // One thumbnail per returned path is added to the strip.
        assertEquals(2, ((android.view.ViewGroup) create.findViewById(R.id.horizontal_linear)).getChildCount());

        send(create, "希望增加户外活动时间。");
        assertTrue(Ui.waitFor(create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        JsonObject letter = letter("希望增加户外活动时间。");
        assertNotNull(letter);
        assertEquals(102, letter.get("creator_id").getAsLong());
        assertEquals(1, letter.get("show_name").getAsInt());
        // pic_urls is a comma-joined list of uploaded file names, here two.
        String[] pictures = letter.get("pic_urls").getAsString().split(",");
        assertEquals(2, pictures.length);
        // Each upload is stored under the directory Upyun.getDir gives for the name plus the name,
        // and must hold exactly the bytes of the local file.
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.files().get(Upyun.getDir(pictures[0], "image/") + pictures[0]));
        assertArrayEquals(Files.readAllBytes(second.toPath()), server.files().get(Upyun.getDir(pictures[1], "image/") + pictures[1]));

        // Back in the mailbox the list is loaded again and shows the new letter.
        shadowOf(box.get()).receiveResult(composing, Activity.RESULT_OK, null);
        assertTrue(Ui.waitFor(() -> LeaderEmailBoxTest.list(box.get()).getAdapter().getItemCount() == 2));
        // The message followed by a line break checks that the new letter's text stands on its own
        // line in the list.
        assertTrue(Ui.screenText(box.get()).contains("希望增加户外活动时间。\n"));
    }

    @Test
    public void parentWritesAnonymouslyAndThePrincipalDoesNotSeeWho() {
        CreateEmailActivity create = compose(mailbox("13800000003").get()).get();
        ToggleButton showName = (ToggleButton) create.findViewById(R.id.toggbtn);
        // Letters start out signed with the writer's name; the single click switches this letter
        // to anonymous.
        assertTrue(showName.isChecked());
        showName.performClick();
        send(create, "午餐能否多一些蔬菜？");
        assertTrue(Ui.waitFor(create::isFinishing));
        assertEquals(0, letter("午餐能否多一些蔬菜？").get("show_name").getAsInt());
        // No photos were picked, so pic_urls is stored as an empty string.
        assertEquals("", letter("午餐能否多一些蔬菜？").get("pic_urls").getAsString());

        LeaderEmailBoxActivity principals = LeaderEmailBoxTest.principalOpensTheMailbox().get();
        assertTrue(Ui.waitFor(() -> Ui.screenText(principals).contains("午餐能否多一些蔬菜？")));
        String shown = Ui.screenText(principals);
        // The principal sees "匿名", then the date part of created_at (its first ten characters),
        // then the message, one per line.
        assertTrue(shown, shown.contains("匿名\n" + letter("午餐能否多一些蔬菜？").get("created_at").getAsString().substring(0, 10) + "\n午餐能否多一些蔬菜？"));
        assertFalse(shown, shown.contains("张小明爸爸"));
    }

    @Test
    public void aLetterIsRefusedOnceThePrincipalHasClosedTheMailbox() {
        CreateEmailActivity create = compose(mailbox("13800000003").get()).get();
        // The mailbox is closed after the compose screen opened, so only the send itself meets the
        // closed state.
        server.store.find("mailboxes", "org_id", 1).addProperty("is_started", 0);
        int letters = server.store.list("mailbox_letters").size();
        send(create, "信箱关了还能写吗？");
        Ui.settle(500);
        // A refused letter leaves the compose screen open and stores nothing, so the count and the
        // lookup are unchanged.
        assertFalse(create.isFinishing());
        assertEquals(letters, server.store.list("mailbox_letters").size());
        assertNull(letter("信箱关了还能写吗？"));
    }

    @Test
    public void aClosedMailboxOffersTeachersNoWayToWrite() {
        server.store.find("mailboxes", "org_id", 1).addProperty("is_started", 0);
        LeaderEmailBoxActivity box = mailbox("13800000002").get();
        Ui.settle(300);
        // With the mailbox closed before it is opened, both the "+" and the list area are hidden.
        assertEquals(View.GONE, box.findViewById(R.id.imag_setting).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.sfresh).getVisibility());
    }
}
