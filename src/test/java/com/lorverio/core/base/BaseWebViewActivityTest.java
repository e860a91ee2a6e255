/*
 * Starts the web page screen under Robolectric with an address and an optional title in its intent
 * extras. It then checks what the screen loaded and shows, and how back behaves when the page has
 * no history.
 */
package com.lorverio.core.base;

import android.content.Intent;
import android.webkit.WebView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page opened with its address and title. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private static ActivityController<BaseWebViewActivity> open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra(Constant.KEY_URL, url);
        // A null title leaves the KEY_TITLE extra out altogether instead of putting a null value.
        if (title != null) intent.putExtra(Constant.KEY_TITLE, title);
        // setup() drives the activity through create, start and resume, so the page load has
        // already been requested when this returns.
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
    }

    @Test
    public void loadsTheGivenAddressUnderTheGivenTitle() {
        BaseWebViewActivity page = open("http://127.0.0.1:1/page/about", "关于我们").get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:1/page/about", shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", page.getSupportActionBar().getTitle().toString());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backWithoutHistoryClosesThePage() {
        BaseWebViewActivity page = open("http://127.0.0.1:1/page/register", null).get();
        // Only the first address was loaded, so the WebView has no history to go back through.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
