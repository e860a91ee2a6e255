/*
 * Tests the little helper feed screen against the stub server. Each test trims the feed list back
 * to the seeded articles, then logs in as the parent. It finds the 小帮手 cell in the home tab's
 * services grid by its position in the server's menu list, and builds the feed screen from the
 * intent that tap starts. The first test checks the order of the feed and the web page an article
 * opens. The second adds 21 older articles so the feed spans two pages, drives smooth scrolls
 * until the second page arrives, and then checks that scrolling past the last page loads nothing
 * more.
 */
package com.lorverio.core.mvp.ui.bbyhelp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.adapter.KinderGartenAdapter;
import com.lorverio.core.ui.fragment.DiscoverFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The little helper feed, opened from the services grid, paged by 20 as the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BbyHelpActivityTest extends ServerTest {

    /** The paging test adds older articles; every test starts from the seeded two. */
    @Before
    public void seededFeedsOnly() {
        // Added articles take feed_id values from 1000 up, so removing every feed at or above 1000
        // leaves only the lower-id seeded ones.
        for (java.util.Iterator<JsonElement> feeds = server.store.list("assistant_feeds").iterator(); feeds.hasNext(); ) {
            if (feeds.next().getAsJsonObject().get("feed_id").getAsLong() >= 1000) feeds.remove();
        }
    }

    @After
    public void idle() {
        Ui.settle(100);
    }

    /**
     * Walks the view tree depth first and returns the first RecyclerView backed by a
     * KinderGartenAdapter, which is the services grid. It returns null until that grid is
     * inflated, which the wait in open relies on.
     */
    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof KinderGartenAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Where the server's menu list puts 小帮手 among the parent's grid entries (the grid shows icons only). */
    private static int position() {
        // Counts, in list order, only menus of type 2 whose roles include 31. For example, if the
        // first such menu opens something else and the second opens zhushou, the result is 1. The
        // index matches the grid cell only if the grid lays out these same entries in this order.
        int position = 0;
        for (JsonElement element : server.store.list("app_menus")) {
            JsonObject menu = element.getAsJsonObject();
            boolean forParent = false;
            for (JsonElement allowed : menu.getAsJsonArray("roles")) forParent |= allowed.getAsInt() == 31;
            if (menu.get("type").getAsInt() != 2 || !forParent) continue;
            if (menu.get("open_target").getAsString().equals("zhushou")) return position;
            position++;
        }
        // Fails the test outright when no menu for the parent opens zhushou, so no other cell is
        // tapped.
        throw new AssertionError("小帮手 is not offered");
    }

    /** Logs in as the parent, opens the services grid of the home tab and taps 小帮手. */
    private static BbyHelpActivity open() {
        Steps.login("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // item2 is the bottom tab whose page holds the services grid.
        main.get().findViewById(R.id.item2).performClick();
        View decor = main.get().getWindow().getDecorView();
        int position = position();
        // Waits until the grid has laid out enough cells to include the target position, since
        // getChildAt reaches only laid-out children.
        Ui.waitFor(() -> grid(decor) != null && grid(decor).getChildCount() > position);
        grid(decor).getChildAt(position).findViewById(R.id.rlayout_root).performClick();
        Intent intent = Ui.next(main.get());
        assertEquals(BbyHelpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BbyHelpActivity.class, intent).setup().get();
    }

    private static RecyclerView feeds(BbyHelpActivity screen, int count) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recylce);
        // Waits for the adapter to hold exactly count items, then lays the list out so callers can
        // look up view holders by adapter position.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == count);
        DiscoverFragmentTest.layout(list);
        return list;
    }

    @Test
    public void feedShowsNewestFirstAndOpensTheSharedPage() {
        BbyHelpActivity screen = open();
        RecyclerView list = feeds(screen, 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("冬天如何预防感冒", DiscoverFragmentTest.text(first, R.id.tv_title));
        assertEquals("2026-12-12", DiscoverFragmentTest.text(first, R.id.tv_date));
        assertEquals("如何培养宝宝的阅读习惯", DiscoverFragmentTest.text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));

        first.findViewById(R.id.cardview).performClick();
        Intent page = Ui.next(screen);
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The article's id, 2, is carried in the page URL, which is built on the stub server's
        // address; the title is passed along unchanged.
        assertEquals(server.url() + "/page/assistant?id=2", page.getStringExtra(Constant.KEY_URL));
        assertEquals("冬天如何预防感冒", page.getStringExtra(Constant.KEY_TITLE));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnlyWhileThereIsMore() {
        // 21 added plus the 2 seeded make 23, so the first page holds 20 and the second the other
        // 3. The added articles are dated 2026-11-01 to 2026-11-21. With newest first, 旧文章 0,
        // dated 1 November, lands last at position 22.
        for (int i = 0; i < 21; i++) {
            JsonObject feed = new JsonObject();
            feed.addProperty("feed_id", 1000 + i);
            feed.addProperty("share_title", "旧文章 " + i);
            feed.addProperty("share_pic", "");
            feed.addProperty("content", "内容");
            feed.addProperty("created_at", String.format("2026-11-%02d 08:00:00", i + 1));
            server.store.list("assistant_feeds").add(feed);
        }
        BbyHelpActivity screen = open();
        RecyclerView list = feeds(screen, 20);
        // The next page is asked for when a scroll comes to rest on the last row; where one comes to rest short of
        // it, the user scrolls up and down again.
        Ui.waitFor(() -> {
            // Each poll restarts from the top, so the smooth scroll has distance to cover and
            // comes to rest on the last row again. It repeats until the second page brings the
            // count to 23.
            list.scrollToPosition(0);
            DiscoverFragmentTest.layout(list);
            scrollToEnd(list);
            return list.getAdapter().getItemCount() == 23;
        });
        assertEquals(23, list.getAdapter().getItemCount());
        // Brings the last row into view so a holder exists for position 22.
        list.scrollToPosition(22);
        DiscoverFragmentTest.layout(list);
        assertEquals("旧文章 0", DiscoverFragmentTest.text(list.findViewHolderForAdapterPosition(22).itemView, R.id.tv_title));

        // All 23 items are loaded, so a scroll to the end must ask for nothing. The fixed wait
        // leaves time for a load to arrive if one were asked for.
        scrollToEnd(list);
        Ui.settle(300);
        assertEquals("no page after the last", 23, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView list) {
        // Starts a smooth scroll toward the last item. It then advances the main looper 100 ms at
        // a time, 2 seconds in total, laying the list out after each step so the scroll animates
        // and comes to rest.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            DiscoverFragmentTest.layout(list);
        }
    }
}
