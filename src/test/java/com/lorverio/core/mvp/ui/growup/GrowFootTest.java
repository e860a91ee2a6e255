/*
 * Robolectric tests of the parent's growth footprints: listing, deleting an entry after a
 * confirmation dialog, the server refusing another family's entries, and the floating menu. The
 * class also provides public helpers that the other growth and pager tests build on.
 * openFootprints logs in and opens the 足迹 tab, reset restores the server store from a JSON seed
 * between tests, and layout drains the main looper. Tests drive the real screens, then check both
 * the adapter and the shared server.store, so a store left changed by one test would break the
 * next unless reset runs first.
 */
package com.lorverio.core.mvp.ui.growup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent browses the child's growth footprints, deletes an entry, opens the development page. */
@RunWith(RobolectricTestRunner.class)
public class GrowFootTest extends GrowTestBase {

    /** Logs in, opens the main screen and the 足迹 tab; returns the main screen once the footprints have arrived. */
    public static ActivityController<MainActivity> openFootprints(String phone, int rows) {
        // Ui.login drives the login screen for the phone; the activity it starts next must be
        // MainActivity, which is then built from that very intent.
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();
        // rows is the adapter count to wait for, not the number of dated entries: the parent's
        // count of 3 goes with the two dates shown on screen.
        assertTrue(Ui.waitFor(() -> main.get().findViewById(R.id.lv_date) != null
                && ((ListView) main.get().findViewById(R.id.lv_date)).getAdapter().getCount() == rows));
        layout();
        return main;
    }

    /** Puts the server's state back to what it was at the start, so each test starts from the seed data. */
    public static void reset(StubServer server, String seed) {
        // root is emptied and refilled in place, so the server keeps serving the same store object
        // it already holds.
        JsonObject root = server.store.root;
        // Keys are copied first because removing entries while iterating entrySet would throw
        // ConcurrentModificationException.
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> entry : root.entrySet()) keys.add(entry.getKey());
        for (String key : keys) root.remove(key);
        // The seed is parsed afresh each time, so every test gets new JSON objects, never the ones
        // an earlier test changed.
        for (java.util.Map.Entry<String, JsonElement> entry : new JsonParser().parse(seed).getAsJsonObject().entrySet()) {
            root.add(entry.getKey(), entry.getValue());
        }
    }

    /** Lets the pending layout pass run. */
    public static void layout() {
        // Running the paused main looper for 100 ms executes posted tasks, including the layout
        // pass, and anything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void parentSeesTheFootprintsAndDeletesOne() {
        ActivityController<MainActivity> main = openFootprints("13800000003", 3);
        ListView list = (ListView) main.get().findViewById(R.id.lv_date);
        String screen = Ui.screenText(main.get());
        assertTrue(screen, screen.contains("2026年12月15日\n宝贝今天学会了自己穿鞋。\n2026年12月12日\n元旦联欢会上的表演。"));

        // The long click goes straight to the list's listener for row 0, the newest entry (feed
        // 3001), which opens the confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        // Deleting shrinks the adapter from 3 to 2 rows, and the server drops the entry together
        // with its say 4001.
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2));
        assertNull(server.store.find("archives", "feed_id", 3001));
        assertNull("the entry's says go with it", server.store.find("sayings", "baby_saying_id", 4001));
        layout();
        // After a layout pass the screen starts with the two header texts followed by the
        // remaining 2026年12月12日 entry.
        assertTrue(Ui.screenText(main.get()).startsWith("成长足迹\n成长档案\n2026年12月12日\n元旦联欢会上的表演。"));
    }

    @Test
    public void cancellingTheConfirmationKeepsTheEntry() {
        ActivityController<MainActivity> main = openFootprints("13800000003", 3);
        ListView list = (ListView) main.get().findViewById(R.id.lv_date);
        // Row 1 is entry 3002; after cancel it must still be listed and stored.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Gives a delete request time to arrive if cancel had sent one.
        Ui.settle(300);
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(server.store.find("archives", "feed_id", 3002));
    }

    @Test
    public void anotherFamilysEntryCannotBeListedOrDeleted() throws Exception {
        // The login is what gives the app's OkHttp client its session cookie, which send uses
        // below.
        openFootprints("13800000003", 3);
        // The logged-in parent asks for student 202's list and tries to delete entry 3004 under
        // student 103; both answers carry code 403 and the entry stays stored.
        assertTrue(send("/archive/list?student_id=202", null).contains("\"code\":403"));
        assertTrue(send("/archive/delete", "feed_id=3004&student_id=103").contains("\"code\":403"));
        assertNotNull(server.store.find("archives", "feed_id", 3004));
    }

    @Test
    public void theMenuOffersTheDevelopmentAssessment() throws Exception {
        ActivityController<MainActivity> main = openFootprints("13800000003", 3);
        // The add button only shows a toast; the settle that follows lets the tap's queued task
        // run before the next button is tapped.
        main.get().findViewById(R.id.fab_add).performClick();
        assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
        Ui.settle(100);

        main.get().findViewById(R.id.fab_development).performClick();
        Intent web = Ui.next(main.get());
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(Constant.KEY_URL);
        // The development page URL carries the parent's account_id 103.
        assertEquals(server.url() + "/group/physical?account_id=103", url);
        assertTrue(read(url).contains("张小明的发展评估"));
    }

    /** A request in the app's session (its cookie), as the app would send it; a form body makes it a POST. */
    private static String send(String path, String form) throws Exception {
        // The app's own client is used so the request goes out with the session cookie; a non-null
        // form switches it to a form-encoded POST, and the body is returned whatever the HTTP
        // status.
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.url() + path);
        if (form != null) request.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form));
        return com.lorverio.core.okhttp.OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    /**
     * Reads a page's body as UTF-8 text, closing the stream through try-with-resources.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
