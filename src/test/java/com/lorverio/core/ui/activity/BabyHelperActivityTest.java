/*
 * Tests the baby helper screen. The first test checks that it has four tabs, that the helper
 * articles load, and that the tabs follow the view pager. The second test makes the article list
 * request hang until the screen has been destroyed and then fail, and expects the network error
 * toast. It swaps the stub server's route for that request and restores it afterwards.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The baby helper (only the unused find page opens it): four tabs, each listing the helper articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BabyHelperActivityTest extends ServerTest {

    @After
    public void idle() {
        // Lets any outstanding request and toast finish before the next test.
        Ui.settle(100);
    }

    @Test
    public void showsTheTabsAndTheHelperArticles() {
        Steps.login("13800000003");
        BabyHelperActivity screen = Robolectric.buildActivity(BabyHelperActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("学说英语", tabs.getTabAt(3).getText().toString());
        // The articles come from the server, so the test waits until their titles appear on
        // screen.
        assertTrue(Ui.waitFor(() -> Ui.screenText(screen).contains("冬天如何预防感冒")));
        assertTrue(Ui.screenText(screen).contains("如何培养宝宝的阅读习惯"));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The tabs follow the pager: moving to page 3 selects the fourth tab.
        assertTrue(tabs.getTabAt(3).isSelected());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aListThatFailsAfterTheScreenIsLeftShowsTheNetworkError() throws Exception {
        // The original endpoint is read from the stub server's private routes map so that the
        // finally block can put it back.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Endpoint list = ((Map<String, StubServer.Endpoint>) routes.get(server)).get(URLS.assistant);
        CountDownLatch left = new CountDownLatch(1);
        server.route(URLS.assistant, request -> {
            try {
                // Holds the response until the screen has been left; the 10-second bound keeps a
                // broken test from hanging.
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
            throw new StubServer.Failure(500, "服务器繁忙");
        });
        try {
            Steps.login("13800000003");
            ActivityController<BabyHelperActivity> screen = Robolectric.buildActivity(BabyHelperActivity.class).setup();
            // Tears the screen down while its request is still held, so the failure arrives after
            // the screen is gone.
            screen.pause().stop().destroy();
            // Releases the held request, which then fails with a 500 status.
            left.countDown();
            Ui.waitFor(() -> screen.get().getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Puts the normal article list back for the other tests.
            server.route(URLS.assistant, list);
        }
    }
}
