/*
 * Builds two activities with no Intent and no server: the notification list, and the kindergarten
 * check screen. It checks that neither finishes, that clicking the date field starts nothing, and
 * that the check screen shows only its date label.
 */
package com.lorverio.core.ui.activity;

import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.kindergartencheck.KindergartenCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Two empty screens nothing opens (the notification list, the unfinished kindergarten check): they open and do nothing. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    @After
    public void idle() {
        // Lets work posted during setup run before the next test.
        Ui.settle(100);
    }

    @Test
    public void theEmptyScreensOpenAndStay() {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertFalse(list.isFinishing());

        KindergartenCheckActivity check = Robolectric.buildActivity(KindergartenCheckActivity.class).setup().get();
        check.findViewById(com.lorverio.core.R.id.tv_date).performClick();
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());
        // trim() drops the whitespace around the joined screen text, so only the one label may
        // remain.
        assertEquals("日期", Ui.screenText(check).trim());
    }
}
