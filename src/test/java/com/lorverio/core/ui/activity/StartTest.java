/*
 * Drives the splash, welcome and login screens through Robolectric and checks which screen each
 * one starts. The shared preferences flags first_install, islogin, name and pwd are the state that
 * steers the splash screen's choice. Each test stores these flags before building SplashActivity,
 * which reads them while it is set up. The stored password then decides between reaching the main
 * screen and falling back to login.
 */
package com.lorverio.core.ui.activity;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen decides between the introduction, an automatic login and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /**
     * With nothing stored, the splash goes to the introduction. Building the introduction sets
     * first_install before any tap, so the third splash goes straight to login.
     */
    @Test
    public void firstRunOpensTheIntroductionWhichLeadsToLoginAndIsRemembered() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WelcomeActivity.class.getName(), Ui.next(splash.get()).getComponent().getClassName());

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ViewPager pager = (ViewPager) welcome.get().findViewById(R.id.view_pager);
        // The introduction's pager holds four pages.
        assertEquals(4, pager.getAdapter().getCount());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PreferencesUtils.getInstance(app).getBoolean("first_install", false));
        welcome.get().findViewById(R.id.jump_tv).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.next(welcome.get()).getComponent().getClassName());
        // Skipping both opens login and finishes the introduction.
        assertTrue(welcome.get().isFinishing());

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), Ui.next(again.get()).getComponent().getClassName());
    }

    /**
     * All four flags are needed: first_install keeps the splash away from the introduction, and
     * islogin with name and pwd makes it log in by itself. The ad image has to be loaded before it
     * is checked.
     */
    @Test
    public void savedLoginLogsInAfterTheCountdownAndShowsTheAd() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.getInstance(app).putBoolean("first_install", true);
        PreferencesUtils.getInstance(app).putBoolean("islogin", true);
        PreferencesUtils.getInstance(app).putString("name", "13800000002");
        PreferencesUtils.getInstance(app).putString("pwd", "123456");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView ad = (ImageView) splash.get().findViewById(R.id.img_ad);
        Ui.waitFor(() -> ad.getDrawable() != null);
        assertNotNull("the splash ad is shown", ad.getDrawable());
        splash.get().findViewById(R.id.rlayout_next).performClick();
        assertEquals(MainActivity.class.getName(), Ui.next(splash.get()).getComponent().getClassName());
        // The current account being 102 shows that the saved name and password signed that account
        // in.
        assertEquals(102L, (long) UserManager.getInstance().getCurrentAccount().getAccount_id());
    }

    @Test
    public void leavingDuringTheCountdownLogsNobodyIn() {
        Application app = RuntimeEnvironment.getApplication();
        // A first build (no saved login yet) loads the screen, so the second one is left well within its countdown.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Takes out the start that the first splash made, so the null check at the end only sees
        // what the second splash starts.
        shadowOf(app).getNextStartedActivity();
        PreferencesUtils.getInstance(app).putBoolean("first_install", true);
        PreferencesUtils.getInstance(app).putBoolean("islogin", true);
        PreferencesUtils.getInstance(app).putString("name", "13800000002");
        PreferencesUtils.getInstance(app).putString("pwd", "123456");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash right after setup leaves it during its countdown. Any login or
        // screen start still pending would then show up as a started activity.
        splash.pause().stop().destroy();
        Ui.settle(4500);
        // Nothing started means the destroyed splash opened neither the main screen nor the login
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The stored state matches the successful case except for the password. So the failed login,
     * and not a missing flag, is what sends the splash to the login screen.
     */
    @Test
    public void savedLoginWithAChangedPasswordFallsBackToTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.getInstance(app).putBoolean("first_install", true);
        PreferencesUtils.getInstance(app).putBoolean("islogin", true);
        PreferencesUtils.getInstance(app).putString("name", "13800000002");
        PreferencesUtils.getInstance(app).putString("pwd", "wrong");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.rlayout_next).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.next(splash.get()).getComponent().getClassName());
    }
}
