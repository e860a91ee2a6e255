/*
 * Tests the settings screen and the screens it opens, each after signing in through SignIn.as
 * against the stub server. A test taps a settings row, reads the started intent with Ui.next and
 * builds that activity. It then checks both the screen and the stub store, such as the saved
 * password, the removed push id or a stored feedback row. Password checks run in two layers: the
 * screen refuses bad input with field errors, and the server refuses a wrong current password with
 * a toast. The cache test writes real files into shadowed external storage and the app cache
 * directory, then checks the size label and the deletion.
 */
package com.lorverio.core.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.widget.LimitEditTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, changing the password and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    private static SettingActivity settings() {
        // Builds a new SettingActivity through setup each time, so it reads the preferences as
        // they are at the moment of the call; the push test relies on this.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void changedPasswordIsSavedAndTheLoginScreenAsksForIt() {
        // Signs in the account whose stored row, user_id 2, is checked after the change.
        SignIn.as("13800000002");
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_change_pwd).performClick();
        Intent open = Ui.next(settings);
        assertEquals(SettingPwdActivity.class.getName(), open.getComponent().getClassName());
        SettingPwdActivity screen = Robolectric.buildActivity(SettingPwdActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.current_pwd)).setText("123456");
        ((EditText) screen.findViewById(R.id.new_pwd)).setText("abcdef");
        ((EditText) screen.findViewById(R.id.new_pwd_again)).setText("abcdef");
        screen.findViewById(R.id.btn__modify).performClick();
        // After a successful change, the screen leads to login instead of back to settings.
        Intent login = Ui.next(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("abcdef", server.store.find("users", "user_id", 2).get("password").getAsString());

        // The login screen built from that intent shows an empty password, and the saved pwd
        // preference is cleared. Signing in with the new password then confirms the server accepts
        // it.
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("", ((EditText) again.get().findViewById(R.id.password)).getText().toString());
        assertEquals("", PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getString("pwd", ""));
        SignIn.as("13800000002", "abcdef");
    }

    @Test
    public void wrongCurrentOrShortOrUnequalNewPasswordsAreRefusedOnTheScreen() {
        SignIn.as("13800000001");
        // The stored password is 123456. Each bad combination below puts an error on one field.
        SettingPwdActivity screen = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        EditText current = (EditText) screen.findViewById(R.id.current_pwd);
        EditText next = (EditText) screen.findViewById(R.id.new_pwd);
        EditText again = (EditText) screen.findViewById(R.id.new_pwd_again);
        // The current password differs from the signed-in one, so the screen rejects it before any
        // request.
        current.setText("654321");
        next.setText("abcdef");
        again.setText("abcdef");
        screen.findViewById(R.id.btn__modify).performClick();
        assertEquals(screen.getString(R.string.currentpwd_not_equal_loginpwd), current.getError().toString());
        current.setText("123456");
        // Three characters break the password rule, so the error lands on the new-password field.
        next.setText("abc");
        again.setText("abc");
        screen.findViewById(R.id.btn__modify).performClick();
        assertEquals(screen.getString(R.string.validation_valid_passwd), next.getError().toString());
        next.setText("abcdef");
        // A confirmation that differs from the new password puts the error on the confirmation
        // field.
        again.setText("abcdeg");
        screen.findViewById(R.id.btn__modify).performClick();
        assertEquals(screen.getString(R.string.newpwd_not_equl_newpwdAgain), again.getError().toString());
        // Waits so that any request that had been sent would reach the store before checking that
        // nothing started and that the password is still 123456.
        Ui.settle(300);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("123456", server.store.find("users", "user_id", 1).get("password").getAsString());
    }

    @Test
    public void serverRefusesAWrongCurrentPassword() {
        SignIn.as("13800000001");
        // Setting pwd to 111111 lets the screen's local check pass for a current password of
        // 111111. The request therefore reaches the server, which holds 123456 and refuses it.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putString("pwd", "111111");
        SettingPwdActivity screen = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.current_pwd)).setText("111111");
        ((EditText) screen.findViewById(R.id.new_pwd)).setText("abcdef");
        ((EditText) screen.findViewById(R.id.new_pwd_again)).setText("abcdef");
        screen.findViewById(R.id.btn__modify).performClick();
        // The refusal comes back asynchronously, as a toast.
        Ui.waitFor(() -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("123456", server.store.find("users", "user_id", 1).get("password").getAsString());
    }

    @Test
    public void logoutEndsTheSessionUnsetsThePushIdAndReturnsToLogin() {
        SignIn.as("13800000003");
        // Sign-in stores the push id on account 103 in the background. Wait for it, or the later
        // check that logout removed it would prove nothing.
        Ui.waitFor(() -> server.store.find("accounts", "account_id", 103).has("jpush_id"));
        SettingActivity settings = settings();
        settings.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation in a dialog, and btn_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent next = Ui.next(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", PreferencesUtils.getInstance(app).getString("name", ""));
        assertEquals("", PreferencesUtils.getInstance(app).getString("user", ""));
        assertTrue(settings.isFinishing());
        // Removing the push id is a server call that may finish after the screen has moved on,
        // hence the wait.
        Ui.waitFor(() -> !server.store.find("accounts", "account_id", 103).has("jpush_id"));
        assertFalse(server.store.find("accounts", "account_id", 103).has("jpush_id"));

        // With first_install set and the session cleared, the splash screen's next button leads to
        // login, which shows that the logout persisted.
        PreferencesUtils.getInstance(app).putBoolean("first_install", true);
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        again.get().findViewById(R.id.rlayout_next).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.next(again.get()).getComponent().getClassName());
    }

    @Test
    public void pushSwitchStopsAndResumesPushAndIsRemembered() {
        SignIn.as("13800000001");
        SettingActivity settings = settings();
        ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.slip_btn_voice);
        // The switch starts on, since voice defaults to true when the preference is unset.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertEquals(settings.getString(R.string.close_notify), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("voice", true));
        // A second SettingActivity reads the stored voice flag, so its switch starts off.
        assertFalse(((ToggleButton) settings().findViewById(R.id.slip_btn_voice)).isChecked());
        toggle.performClick();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aboutOpensTheAboutPage() {
        SignIn.as("13800000001");
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_about).performClick();
        Intent open = Ui.next(settings);
        assertEquals(BaseWebViewActivity.class.getName(), open.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The shadow WebView records the URL passed to it, so the about page's address can be
        // checked without rendering anything.
        assertEquals(server.url() + "/page/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clearingTheCacheDeletesTheCachedImagesAndTheAppCacheOnlyWhenConfirmed() throws IOException {
        // Marks external storage as mounted, so Environment reports it as available to the code
        // under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File images = new File(Environment.getExternalStorageDirectory(), "LorverioImage");
        images.mkdirs();
        // 2048 bytes make the label read 2.00KB.
        Files.write(new File(images, "a.jpg").toPath(), new byte[2048]);
        File cache = new File(com.lorverio.library.utils.FileUtils.getCachDir(RuntimeEnvironment.getApplication()));
        cache.mkdirs();
        Files.write(new File(cache, "b.tmp").toPath(), new byte[10]);
        SignIn.as("13800000001");
        SettingActivity settings = settings();
        TextView label = (TextView) settings.findViewById(R.id.textview_clear);
        assertEquals("清除（2.00KB）", label.getText().toString());
        settings.findViewById(R.id.layout_local_cache).performClick();
        // Cancelling must leave both the image file and the label unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, images.listFiles().length);
        assertEquals("清除（2.00KB）", label.getText().toString());
        // Called mid-test so the debounce lets the second tap on the same row through.
        idle();
        settings.findViewById(R.id.layout_local_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(0, images.listFiles().length);
        assertEquals("清除（0B）", label.getText().toString());
        assertEquals(settings.getString(R.string.delete_cache_success), ShadowToast.getTextOfLatestToast());
        // Confirming also empties the app cache directory, shown by b.tmp being gone.
        assertFalse(new File(cache, "b.tmp").exists());
    }

    @Test
    public void feedbackIsSentAndKept() {
        SignIn.as("13800000003");
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_feed_back).performClick();
        Intent open = Ui.next(settings);
        assertEquals(SettingFeedbackActivity.class.getName(), open.getComponent().getClassName());
        SettingFeedbackActivity screen = Robolectric.buildActivity(SettingFeedbackActivity.class, open).setup().get();
        // Sending with an empty field only shows a toast.
        SignIn.tapAction(screen, R.id.action_send);
        assertEquals("请输入您的意见反馈", ShadowToast.getTextOfLatestToast());
        ((LimitEditTextView) screen.findViewById(R.id.feedback_edittext)).setText("希望增加夜间模式");
        SignIn.tapAction(screen, R.id.action_send);
        // On success the screen finishes. The feedback is stored exactly once, with the signed-in
        // account 103 as its account_id.
        Ui.waitFor(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.list("feedbacks").size());
        JsonObject feedback = server.store.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", feedback.get("content").getAsString());
        assertEquals(103, feedback.get("account_id").getAsLong());
    }
}
