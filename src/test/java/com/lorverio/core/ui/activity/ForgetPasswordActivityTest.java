/*
 * Covers resetting a password from the login screen's forget link. askForCode opens the screen,
 * fills in the phone and asks for an SMS code, which the test server records in its validate_codes
 * list. issuedCode reads the code back from there. submit waits for the relogin button, fills in
 * the code and the new password twice, and taps the button. The tests then check the toast,
 * whether the screen finishes, and the password stored for the user.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Resetting a forgotten password with the code the server sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    /** Opens the screen from the login screen's link and asks for a code for the phone. */
    private static ForgetPasswordActivity askForCode(String phone) {
        // The verify field is hidden until a code has been asked for; the first test checks that
        // asking makes it visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_forget).performClick();
        Intent open = Ui.next(login);
        assertEquals(ForgetPasswordActivity.class.getName(), open.getComponent().getClassName());
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.forget_pwd_verify).getVisibility());
        ((EditText) screen.findViewById(R.id.forget_pwd_phone)).setText(phone);
        screen.findViewById(R.id.forget_pwd_get_verify).performClick();
        return screen;
    }

    private static void submit(ForgetPasswordActivity screen, String code, String password) {
        // This wait's result is not asserted, so the asserts after submit decide the outcome.
        Ui.waitFor(() -> screen.findViewById(R.id.forget_pwd_relogin).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.forget_pwd_verify)).setText(code);
        ((EditText) screen.findViewById(R.id.forget_pwd_new)).setText(password);
        ((EditText) screen.findViewById(R.id.forget_pwd_new_again)).setText(password);
        screen.findViewById(R.id.forget_pwd_relogin).performClick();
    }

    private static String issuedCode(String phone) {
        // Polls until the server has stored a code for the phone, then reads it as a string.
        Ui.waitFor(() -> server.store.find("validate_codes", "phone", phone) != null);
        JsonObject sms = server.store.find("validate_codes", "phone", phone);
        return sms.get("code").getAsString();
    }

    @Test
    public void theSmsCodeResetsThePasswordAndTheNewOneLogsIn() {
        ForgetPasswordActivity screen = askForCode("13800000003");
        String code = issuedCode("13800000003");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forget_pwd_verify).getVisibility());
        submit(screen, code, "newpass");
        Ui.waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", server.store.find("users", "user_id", 3).get("password").getAsString());
        // Logging in with newpass proves the change; the stored password is then set back to
        // 123456, the value the other users here still hold.
        SignIn.as("13800000003", "newpass");
        server.store.find("users", "user_id", 3).addProperty("password", "123456");
    }

    @Test
    public void aWrongCodeChangesNothing() {
        ForgetPasswordActivity screen = askForCode("13800000002");
        String code = issuedCode("13800000002");
        // Picks a code sure to differ from the issued one: 000000 unless that was issued, in which
        // case 111111.
        submit(screen, code.equals("000000") ? "111111" : "000000", "newpass");
        // After waiting 500, the screen must still be open and user 2 must keep 123456.
        Ui.settle(500);
        assertFalse(screen.isFinishing());
        assertEquals("123456", server.store.find("users", "user_id", 2).get("password").getAsString());
    }

    @Test
    public void aMalformedPhoneGetsNoCode() {
        // 12800000002 is refused with a toast; no code is stored and the verify field stays
        // hidden.
        ForgetPasswordActivity screen = askForCode("12800000002");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        assertNull(server.store.find("validate_codes", "phone", "12800000002"));
        assertEquals(View.GONE, screen.findViewById(R.id.forget_pwd_verify).getVisibility());
    }
}
