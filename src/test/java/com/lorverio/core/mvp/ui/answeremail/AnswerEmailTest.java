/*
 * Tests the principal's mailbox answer flow end to end against the stub server. The open helper
 * finds a letter's row in a mailbox list by its text and taps it. It then takes the for-result
 * intent Robolectric recorded, builds the answer screen from it, and waits until the letter text
 * is shown. The first test answers an anonymous letter, checks the image pager launch and the
 * stored reply, then opens the writer's own mailbox through the services grid and sees the answer
 * read-only. The second checks that a blank answer neither finishes the screen nor marks the
 * letter answered.
 */
package com.lorverio.core.mvp.ui.answeremail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxTest;
import com.lorverio.core.ui.activity.Services;
import com.lorverio.core.upyun.Upyun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal reads a letter and answers it, and the writer then reads the answer. */
@RunWith(RobolectricTestRunner.class)
public class AnswerEmailTest extends ServerTest {

    @After
    public void idle() {
        // Lets tasks queued by the last tap run before the next test starts.
        Ui.settle(100);
    }

    /** Taps the letter with that text in the mailbox's list and opens the screen it starts for a result. */
    private static AnswerEmailActivity open(LeaderEmailBoxActivity box, String message) {
        RecyclerView list = LeaderEmailBoxTest.list(box);
        // Polls until a bound row shows the message, because the list fills only after the
        // mailbox's data arrives.
        assertTrue(Ui.waitFor(() -> row(LeaderEmailBoxTest.list(box), message) != null));
        row(list, message).performClick();
        // The letter screen is started for a result, so its intent is read from the for-result
        // queue. The loop then drains the plain queue, so a later getNextStartedActivity or
        // Ui.next call does not pick up this same start.
        ShadowActivity.IntentForResult started = shadowOf(box).getNextStartedActivityForResult();
        while (shadowOf(box).getNextStartedActivity() != null) ; // the plain list of started screens holds it too
        assertEquals(AnswerEmailActivity.class.getName(), started.intent.getComponent().getClassName());
        AnswerEmailActivity letter = Robolectric.buildActivity(AnswerEmailActivity.class, started.intent).setup().get();
        TextView content = (TextView) letter.findViewById(R.id.tv_content);
        // Returns only once the letter text matches, so callers can read the name, date and images
        // straight away.
        assertTrue(Ui.waitFor(() -> content.getText().toString().equals(message)));
        return letter;
    }

    /**
     * Searches only the rows laid out as children of the list, not the adapter's full data, so a
     * letter that is not on screen gives null.
     */
    private static View row(RecyclerView list, String message) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_content)).getText().toString().equals(message)) return row;
        }
        return null;
    }

    @Test
    public void principalAnswersAnAnonymousLetterAndTheParentReadsTheAnswer() {
        String message = "门口接送时车辆太多，希望有老师维持秩序。";
        LeaderEmailBoxActivity box = LeaderEmailBoxTest.principalOpensTheMailbox().get();
        AnswerEmailActivity letter = open(box, message);
        assertEquals("匿名", Ui.text(letter, R.id.tv_parent_name));
        assertEquals("2026-12-10", Ui.text(letter, R.id.tv_date));
        assertEquals(View.GONE, letter.findViewById(R.id.llayout_answer).getVisibility());

        // img_2 is the second image slot, so the pager opens at index 1 and carries both of the
        // letter's images in order, each turned into a URL by Upyun.geDefaultPic.
        letter.findViewById(R.id.img_2).performClick();
        Intent pager = shadowOf(letter).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("index", -1));
        assertEquals(new ArrayList<>(Arrays.asList(Upyun.geDefaultPic("abcdefghij0001.jpg"), Upyun.geDefaultPic("abcdefghij0002.jpg"))),
                pager.getStringArrayListExtra("image"));

        ((EditText) letter.findViewById(R.id.edit_answer)).setText("已安排值班老师在门口引导车辆。");
        ((Toolbar) letter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // The screen finishes with RESULT_OK only after the answer is sent. The stored letter 2
        // then has is_responded 1 and a respond object with the typed text and creator account
        // 101.
        assertTrue(Ui.waitFor(letter::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(letter).getResultCode());
        JsonObject stored = server.store.find("mailbox_letters", "msg_id", 2);
        assertEquals(1, stored.get("is_responded").getAsInt());
        assertEquals("已安排值班老师在门口引导车辆。", stored.getAsJsonObject("respond").get("content").getAsString());
        assertEquals(101, stored.getAsJsonObject("respond").get("creator_id").getAsLong());

        // The writer opens his letters from the services grid and reads the answer; he cannot answer himself.
        Intent mailbox = Services.open(server, "13800000003", "园长信箱");
        // This mailbox holds a single letter, shown in one block with its date and the 已回复 mark.
        LeaderEmailBoxActivity his = Robolectric.buildActivity(LeaderEmailBoxActivity.class, mailbox).setup().get();
        assertTrue(Ui.waitFor(() -> LeaderEmailBoxTest.list(his).getAdapter().getItemCount() == 1));
        assertTrue(Ui.screenText(his).contains(message + "\n2026-12-10\n已回复\n"));
        AnswerEmailActivity read = open(his, message);
        // For the writer the answer section appears once it is loaded, with the 回复： prefix, while
        // the bottom input area is gone and the toolbar has no done item.
        assertTrue(Ui.waitFor(() -> read.findViewById(R.id.llayout_answer).getVisibility() == View.VISIBLE));
        assertEquals("回复：已安排值班老师在门口引导车辆。", Ui.text(read, R.id.tv_answer));
        assertEquals(View.GONE, read.findViewById(R.id.llayout_bottom).getVisibility());
        assertNull(((Toolbar) read.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done));
    }

    @Test
    public void anEmptyAnswerSendsNothing() {
        String message = "感谢老师们的照顾，孩子很喜欢上幼儿园。";
        // This letter comes from a named parent and has no images, so the image row stays hidden.
        AnswerEmailActivity letter = open(LeaderEmailBoxTest.principalOpensTheMailbox().get(), message);
        assertEquals("赵小红妈妈", Ui.text(letter, R.id.tv_parent_name));
        assertEquals(View.GONE, letter.findViewById(R.id.llayout_imag).getVisibility());
        ((EditText) letter.findViewById(R.id.edit_answer)).setText("   ");
        ((Toolbar) letter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // Waits a fixed 300 ms and not for a condition, because the expected outcome is that
        // nothing happens: a whitespace-only answer must leave the screen open and letter 3
        // unanswered on the server.
        Ui.settle(300);
        assertTrue(!letter.isFinishing());
        assertEquals(0, server.store.find("mailbox_letters", "msg_id", 3).get("is_responded").getAsInt());
    }
}
