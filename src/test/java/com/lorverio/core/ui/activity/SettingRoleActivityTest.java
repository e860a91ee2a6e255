/*
 * Tests switching between the two accounts of user 4, both from the settings account list and from
 * the home avatar's popup. Each test first sets current_account_id on the stored user, then signs
 * in and picks an entry. It waits for both UserManager's current account and the stored user row
 * to change. The main looper is then run 600 ms ahead before the started intent is read. From
 * settings the app restarts through the splash screen with the switch extra. From the popup it
 * goes to login, and signing in again lands on main in the chosen account's role.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching to another of my accounts (settings list or the home avatar's popup) restarts the app in that account. */
@RunWith(RobolectricTestRunner.class)
public class SettingRoleActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    @Test
    public void choosingAnotherAccountSwitchesTheSessionAndStartsAgainInIt() {
        // With 104 current at sign-in, item 1 of the two-row list is account 105.
        server.store.find("users", "user_id", 4).addProperty("current_account_id", 104);
        SignIn.as("13800000004");
        assertEquals(104L, (long) UserManager.getInstance().getCurrentAccount().getAccount_id());
        SettingRoleActivity screen = Robolectric.buildActivity(SettingRoleActivity.class).setup().get();
        ListView accounts = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, accounts.getAdapter().getCount());
        shadowOf(accounts).performItemClick(1);
        Ui.waitFor(() -> UserManager.getInstance().getCurrentAccount().getAccount_id() == 105);
        assertEquals(105, server.store.find("users", "user_id", 4).get("current_account_id").getAsLong());
        // Advances the main looper 600 ms, so work posted with that much delay runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent restart = Ui.next(screen);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("switch", false));
        assertTrue(screen.isFinishing());

        // As in the logout test, first_install is set so the splash screen's next button can be
        // followed. Here it leads to main, in account 105 with role 23.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_install", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        splash.findViewById(R.id.rlayout_next).performClick();
        assertEquals(MainActivity.class.getName(), Ui.next(splash).getComponent().getClassName());
        assertEquals(105L, (long) UserManager.getInstance().getCurrentAccount().getAccount_id());
        assertEquals(23, UserManager.getInstance().getCurrentRole());
    }

    @Test
    public void choosingTheCurrentAccountDoesNothing() {
        server.store.find("users", "user_id", 4).addProperty("current_account_id", 104);
        SignIn.as("13800000004");
        SettingRoleActivity screen = Robolectric.buildActivity(SettingRoleActivity.class).setup().get();
        // Item 0 is account 104, which is already current. Even after the waits, nothing starts
        // and the stored account stays 104.
        shadowOf((ListView) screen.findViewById(R.id.listView)).performItemClick(0);
        Ui.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(104, server.store.find("users", "user_id", 4).get("current_account_id").getAsLong());
    }

    @Test
    public void longPressOnTheHomeAvatarOffersTheAccountsAndSwitches() {
        // Here 105 is current, so item 0 of the popup switches to account 104.
        server.store.find("users", "user_id", 4).addProperty("current_account_id", 105);
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        Ui.settle(50);
        // A long press on the avatar opens the account popup, found as the shadow application's
        // latest popup window.
        main.findViewById(R.id.circle).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView accounts = (ListView) popup.getContentView().findViewById(R.id.lv_list);
        assertEquals(2, accounts.getAdapter().getCount());
        shadowOf(accounts).performItemClick(0);
        Ui.waitFor(() -> UserManager.getInstance().getCurrentAccount().getAccount_id() == 104);
        assertEquals(104, server.store.find("users", "user_id", 4).get("current_account_id").getAsLong());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Switching from the popup goes to login rather than splash, and finishes main. Signing in
        // there again lands on main with role 31.
        Intent again = Ui.next(main);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        ((EditText) relogin.findViewById(R.id.username)).setText("13800000004");
        ((EditText) relogin.findViewById(R.id.password)).setText("123456");
        relogin.findViewById(R.id.btn).performClick();
        assertEquals(MainActivity.class.getName(), Ui.next(relogin).getComponent().getClassName());
        assertEquals(31, UserManager.getInstance().getCurrentRole());
    }
}
