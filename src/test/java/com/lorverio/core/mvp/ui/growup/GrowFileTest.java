/*
 * Robolectric tests of the growth profile page for a parent and for a principal, run against the
 * shared server whose store each test seeds and then inspects. openProfile builds on
 * GrowFootTest.openFootprints: it switches the parent's 足迹 tab to its second item, waits for the
 * two promotion tiles, and runs a layout pass so list children exist before the tests tap them.
 * The store decides what the page shows. Without a growth_profile_orders row for the child, the
 * wish button appears; with one, the profile list appears instead. Taps lead to started intents
 * whose KEY_URL is checked against the server, and wishes are counted in growth_profile_wishes.
 */
package com.lorverio.core.mvp.ui.growup;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.wishesbox.WishesBoxActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.fragment.GrowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The growth profile page (parent and kindergarten) and a parent's wish for a profile. */
@RunWith(RobolectricTestRunner.class)
public class GrowFileTest extends GrowTestBase {

    /** The parent's 足迹 tab, switched to 成长档案 once the promotion tiles have arrived. */
    private static ActivityController<MainActivity> openProfile() {
        // The parent account whose footprints list has three rows; openFootprints returns only
        // after those rows have arrived.
        ActivityController<MainActivity> main = GrowFootTest.openFootprints("13800000003", 3);
        View grow = null;
        // If several GrowFragments are attached, the last one wins; if none is attached, grow
        // stays null and the click below fails the test.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GrowFragment) grow = fragment.getView();
        }
        grow.findViewById(R.id.item2).performClick();
        // The null check must come first because recyclerView_image is only found once the profile
        // view has been inflated; && stops before the cast and adapter call.
        assertTrue(Ui.waitFor(() -> main.get().findViewById(R.id.recyclerView_image) != null
                && ((RecyclerView) main.get().findViewById(R.id.recyclerView_image)).getAdapter().getItemCount() == 2));
        // The result is not asserted, so an image that never arrives only makes this wait run its
        // full length before the test goes on.
        Ui.waitFor(() -> ((ImageView) main.get().findViewById(R.id.image_intruduce)).getDrawable() != null);
        // Without this layout pass the tile RecyclerView has no child views, and getChildAt in the
        // tests would return null.
        GrowFootTest.layout();
        return main;
    }

    /**
     * Fetches the page a screen would load and returns its body as UTF-8 text; try-with-resources
     * closes the stream even when reading fails.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void parentWithoutAProfileSeesThePageAndMakesAWish() {
        ActivityController<MainActivity> main = openProfile();
        MainActivity screen = main.get();
        // The wish button shows once the (empty) order list has arrived, which openProfile does not wait for.
        assertTrue(Ui.waitFor(() -> screen.findViewById(R.id.rlayout_ilove).getVisibility() == View.VISIBLE));
        // With no order for the child the profile list stays hidden, and the kindergarten menu is
        // not shown to a parent.
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_grow_file).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llayout_kindergarten_menu).getVisibility());

        screen.findViewById(R.id.image_intruduce).performClick();
        Intent intro = Ui.next(screen);
        assertEquals(BaseWebViewActivity.class.getName(), intro.getComponent().getClassName());
        // The page of the type 4 ad, as /ad/fetch serves it.
        assertEquals(server.url() + server.store.find("ads", "type", 4).get("url").getAsString(), intro.getStringExtra(Constant.KEY_URL));
        assertEquals("成长档案", intro.getStringExtra(Constant.KEY_TITLE));

        // getChildAt(0) needs the layout pass that openProfile ran; the first tile leads to the
        // server's /page/about.
        RecyclerView tiles = (RecyclerView) screen.findViewById(R.id.recyclerView_image);
        tiles.getChildAt(0).findViewById(R.id.image_pic).performClick();
        assertEquals(server.url() + "/page/about", Ui.next(screen).getStringExtra(Constant.KEY_URL));

        // Lets the task queued by the previous tap run, so the wish button accepts the next click.
        Ui.settle(50);
        screen.findViewById(R.id.rlayout_ilove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(Ui.waitFor(() -> "提交成功，老师将收到您的心愿".equals(ShadowToast.getTextOfLatestToast())));
        // The wish is stored under the child's student_id 201 and the parent's account_id 103, the
        // same account that GrowFootTest's development page URL carries.
        JsonObject wish = server.store.find("growth_profile_wishes", "student_id", 201);
        assertNotNull(wish);
        assertEquals(103, wish.get("account_id").getAsLong());

        // A second wish for the same child is refused. The count of 3 is the 2 seeded wishes plus
        // the one sent above, so the refusal added nothing.
        Ui.settle(50);
        screen.findViewById(R.id.rlayout_ilove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(Ui.waitFor(() -> "您已经提交过心愿了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, server.store.list("growth_profile_wishes").size());
    }

    @Test
    public void cancellingTheWishSendsNothing() {
        MainActivity screen = openProfile().get();
        screen.findViewById(R.id.rlayout_ilove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Gives a request time to reach the server if cancel had sent one; the count must stay at
        // the seed's 2.
        Ui.settle(300);
        assertEquals(2, server.store.list("growth_profile_wishes").size());
    }

    @Test
    public void parentWithAProfileOpensItsTasks() throws Exception {
        // The order is added before openProfile, so the page's first fetch of orders already finds
        // it and shows the profile list instead of the wish button.
        JsonObject order = new JsonObject();
        order.addProperty("account_id", 201);
        order.addProperty("name", "张小明的成长档案");
        order.addProperty("pic_url", "/upyun/image/ab/cd/ef/gh/ij/abcdefghij0001.jpg");
        server.store.list("growth_profile_orders").add(order);
        MainActivity screen = openProfile().get();
        assertTrue(Ui.waitFor(() -> screen.findViewById(R.id.rlayout_grow_file).getVisibility() == View.VISIBLE));
        // The order list becomes visible only after the fetch, so another layout pass is needed
        // before its first row can be tapped.
        GrowFootTest.layout();
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_ilove).getVisibility());
        RecyclerView orders = (RecyclerView) screen.findViewById(R.id.rlayout_grow_file).findViewById(R.id.recyclerView);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertTrue(Ui.screenText(screen).contains("张小明的成长档案"));

        orders.getChildAt(0).findViewById(R.id.image_pic).performClick();
        String url = Ui.next(screen).getStringExtra(Constant.KEY_URL);
        // The task page URL is built from the order's account_id, 201 here.
        assertEquals(server.url() + "/group/gptasks?account_id=201", url);
        assertTrue(read(url).contains("张小明的成长档案制作任务"));
    }

    /** A tall screen, so that the home page's services grid gets room below its header. */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void principalOpensTheOrdersAndTheWishesBox() throws Exception {
        // An order with an empty pic_url for another child, so that the principal's task page
        // names two children.
        JsonObject order = new JsonObject();
        order.addProperty("account_id", 211);
        order.addProperty("name", "王小虎的成长档案");
        order.addProperty("pic_url", "");
        server.store.list("growth_profile_orders").add(order);
        // openService returns the intent that the home page's services grid starts for
        // "growth_record"; the test builds the activity from it itself.
        Intent intent = BabyListTest.openService(server, BabyListTest.main("13800000001"), 21, "growth_record");
        assertEquals(KinderGartenGrowFileActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<KinderGartenGrowFileActivity> profile = Robolectric.buildActivity(KinderGartenGrowFileActivity.class, intent).setup();
        KinderGartenGrowFileActivity screen = profile.get();
        // The kindergarten screen waits for the same two promotion tiles as the parent's page.
        assertTrue(Ui.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llayout_kindergarten_menu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_ilove).getVisibility());

        screen.findViewById(R.id.rlayout_order).performClick();
        String url = Ui.next(screen).getStringExtra(Constant.KEY_URL);
        // The URL carries account_id=101, not the order's 211, so the principal's task page is not
        // tied to one order.
        assertEquals(server.url() + "/group/gptasks?account_id=101", url);
        // The page lists every child with an order, including 王小虎, who was added at the start of
        // this test.
        assertTrue(read(url).contains("订购了成长档案的孩子：赵小红、王小虎。"));

        // Lets the previous tap's queued task run before the wishes box button is tapped.
        Ui.settle(50);
        screen.findViewById(R.id.rlayout_hope).performClick();
        assertEquals(WishesBoxActivity.class.getName(), Ui.next(screen).getComponent().getClassName());
    }
}
