package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.lorverio.core.R;
import com.lorverio.core.Ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Local helpers of the account tests: logging in on the login screen, and tapping a toolbar action. */
final class SignIn {

    private SignIn() {
    }

    /** Logs in on the login screen as a user would, and waits until it opens the main screen. */
    static void as(String phone, String password) {
        ActivityController<LoginActivity> login = Ui.login(phone, password);
        Ui.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(login.get()).getNextStartedActivityForResult() != null) {
            // the main screen's start is also listed among the results awaited; later peeks see the screen under test
        }
    }

    static void as(String phone) {
        as(phone, "123456");
    }

    /** Taps an action of the screen's toolbar. */
    static void tapAction(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        Ui.waitFor(() -> toolbar.getMenu().findItem(itemId) != null);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }
}
