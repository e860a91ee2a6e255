/*
 * Follows the register link from a bare login screen into BaseWebViewActivity. It checks the
 * action bar title and the URL the WebView loaded. It then fetches that URL over HTTP from the
 * stub server and checks that the page contains the register wording.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's register link opens the server's register page in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    @Test
    public void registerLinkOpensTheRegisterPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_register).performClick();
        Intent open = Ui.next(login);
        assertEquals(BaseWebViewActivity.class.getName(), open.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
        // The web screen's action bar title must equal the app's register string.
        assertEquals(login.getString(R.string.register), page.getSupportActionBar().getTitle().toString());
        // The shadow WebView records the last URL it was asked to load; it does not render the
        // page.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/page/register", url);
        // The page is fetched directly because Robolectric's WebView does not load content; the \A
        // delimiter makes next() return the whole body.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("注册"));
        }
    }
}
