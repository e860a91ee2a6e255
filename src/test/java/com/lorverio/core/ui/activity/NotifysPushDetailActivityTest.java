/*
 * Exercises the push entry point: JPushInterface.openNotification is called with a title and an
 * extras JSON, and the application should start NotifysPushDetailActivity only when the extras
 * name a feed. The first test signs in as 13800000003, which is account 103. It opens notice 2002
 * from the push, checks the content and sender, and confirms reading through the screen's button.
 * The second test sends empty extras and expects no activity to start.
 */
package com.lorverio.core.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.stub.NoticeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a notice from a push notification, and confirming reading there. */
@RunWith(RobolectricTestRunner.class)
public class NotifysPushDetailActivityTest extends ServerTest {

    @Test
    public void openedPushShowsTheNoticeAndConfirmsReading() {
        ActivityController<LoginActivity> login = Ui.login("13800000003");
        // Waiting for login to start its next screen means sign-in has finished before the push is
        // opened.
        assertTrue(Ui.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null));

        Application app = RuntimeEnvironment.getApplication();
        // The extras carry feed_id as a string naming notice 2002, which the opened screen loads.
        JPushInterface.openNotification(app, "李老师发布了一条通知", "{\"feed_id\":\"2002\"}");
        assertTrue(Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The detail screen is started from the application context, so it is read from the
        // application's shadow, not from an activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifysPushDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<NotifysPushDetailActivity> detail = Robolectric.buildActivity(NotifysPushDetailActivity.class, open).setup();
        TextView content = (TextView) detail.get().findViewById(R.id.tv_content);
        // The content arrives after the screen loads the notice, hence the wait.
        assertTrue(Ui.waitFor(() -> content.getText().toString().equals("明天请给孩子带一盒水彩笔。")));
        assertEquals("李老师", ((TextView) detail.get().findViewById(R.id.tv_name)).getText().toString());
        View button = detail.get().findViewById(R.id.button);
        assertFalse(button.isSelected());
        button.performClick();
        assertTrue(Ui.waitFor(button::isSelected));
        // The reading must be stored on feed 2002 for account 103.
        assertTrue(NoticeEndpoints.hasRead(server.store, server.store.find("feeds", "feed_id", 2002), 103));
    }

    @Test
    public void aPushAboutNothingToOpenOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.openNotification(app, "今天天气晴", "{}");
        // A fixed pause replaces waitFor because success here means nothing happens; after 200 ms
        // no activity may have started.
        Ui.settle(200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
