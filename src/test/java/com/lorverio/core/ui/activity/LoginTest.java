/*
 * Fills in the login screen's phone and password fields and taps the button through a helper. Each
 * test then checks the outcome against the fake server's store, the saved preferences,
 * UserManager, and any toast or dialog shown. The cases are a correct login, a wrong password, a
 * disabled family account, an empty phone caught on the device, and a user with two accounts
 * choosing one. The @After hook lets queued looper work run before the next test.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password, and choosing an account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    private static ActivityController<LoginActivity> login(String phone, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.username)).setText(phone);
        ((EditText) login.get().findViewById(R.id.password)).setText(password);
        // Returns right after the click, because the login request answers later. Each caller
        // waits for the outcome it expects.
        login.get().findViewById(R.id.btn).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheMainScreen() {
        ActivityController<LoginActivity> login = login("13800000001", "123456");
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Ui.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // UserManager reports role 21 for the signed-in account.
        assertEquals(21, UserManager.getInstance().getCurrentRole());
        // Login success is saved in preferences: islogin becomes true, and name holds the phone
        // that was typed.
        assertTrue(PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("islogin", false));
        assertEquals("13800000001", PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getString("name", ""));
        // The push id reaches the server in a later request, so the test waits for the account row
        // to gain jpush_id and then requires it to be non-empty.
        Ui.waitFor(() -> server.store.find("accounts", "account_id", 101).has("jpush_id"));
        assertFalse(server.store.find("accounts", "account_id", 101).get("jpush_id").getAsString().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        ActivityController<LoginActivity> login = login("13800000001", "654321");
        // The server's error message for a wrong password is shown as a toast, word for word.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertFalse(login.get().isFinishing());
        // The default here is true, so this passes only if islogin was explicitly stored as false.
        // An absent key would return true and fail.
        assertFalse(PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("islogin", true));
    }

    @Test
    public void familyAccountDeniedLoginIsRefused() {
        // Marking family account 301 with is_disabled "1" makes the server refuse the login with
        // the message checked below.
        server.store.find("accounts", "account_id", 301).addProperty("is_disabled", "1");
        ActivityController<LoginActivity> login = login("13800000301", "123456");
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该账号已被禁止登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        ActivityController<LoginActivity> login = login("", "123456");
        // The field error is set at once on the click. After 300 ms no screen has been started,
        // showing the login went no further.
        assertEquals(login.get().getString(R.string.phone_null), ((EditText) login.get().findViewById(R.id.username)).getError().toString());
        Ui.settle(300);
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void userWithSeveralAccountsChoosesOne() {
        // With no current account stored, login ends in a dialog listing the user's two accounts.
        server.store.find("users", "user_id", 4).remove("current_account_id");
        ActivityController<LoginActivity> login = login("13800000004", "123456");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView roles = (ListView) dialog.findViewById(R.id.listView);
        assertEquals(2, roles.getAdapter().getCount());
        // Picking index 1, the second account, stores account 105 as the user's current account
        // and then opens the main screen.
        shadowOf(roles).performItemClick(1);
        Ui.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(105, server.store.find("users", "user_id", 4).get("current_account_id").getAsLong());
        // The main screen built from that intent shows the chosen account's tab label and name,
        // confirming that the selected account was applied.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("班务", ((TextView) main.findViewById(R.id.item1)).getText().toString());
        assertEquals("赵老师", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }
}
