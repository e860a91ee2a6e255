/*
 * Opens MsgDetailActivity directly with the feed id in its "key" extra, after logging in through
 * FeedActivityTest.login so the request goes out as that account. One test waits for the feed, its
 * author and a comment to show; the other checks that a feed outside the parent's class ends in a
 * refusal toast.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;

import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A feed's detail opened by its id (as messages and search results open it). */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest extends ServerTest {

    @After
    public void idle() {
        // Lets pending loads finish before the next test starts.
        Ui.settle(50);
    }

    private static ActivityController<MsgDetailActivity> open(long feedId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class);
        // Put as a long: the feed id must be read as a long, as MsgListActivity also passes it.
        intent.putExtra("key", feedId);
        return Robolectric.buildActivity(MsgDetailActivity.class, intent).setup();
    }

    @Test
    public void feedIdOpensItsDetailWithComments() {
        FeedActivityTest.login("13800000003");
        ActivityController<MsgDetailActivity> detail = open(1001);
        // The comment line is waited on, then the whole screen's text is read once for every
        // check.
        Ui.waitFor(() -> Ui.screenText(detail.get()).contains("谢谢老师"));
        String text = Ui.screenText(detail.get());
        assertTrue(text, text.contains("今天我们去公园春游啦，孩子们玩得很开心！"));
        assertTrue(text, text.contains("李老师"));
        assertTrue(text, text.contains("张小明:谢谢老师！"));
    }

    @Test
    public void feedOfAnotherClassIsRefused() {
        FeedActivityTest.login("13800000003");
        open(1004);
        // The server's refusal arrives as a toast, not as a closed screen.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
    }
}
