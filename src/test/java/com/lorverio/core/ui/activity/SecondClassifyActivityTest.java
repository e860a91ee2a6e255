/*
 * Tests the category screen opened from the Discover tab. Each test reaches it by tapping a
 * category in the view built by DiscoverFragmentTest as the parent account, then reads articles
 * from the PullRecyclerView inside the page that is shown. Sub-categories become tabs of a
 * ViewPager, each page holding its own list. A category without sub-categories shows a single list
 * container instead. Rows are laid out through DiscoverFragmentTest.layout, so view holders exist
 * for reading titles and for tapping. Other tests check paging in loads of ten against the stub
 * store, and fetch the article page straight from the stub server.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.fragment.DiscoverFragmentTest;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A category's articles, in tabs of its sub-categories; opening one counts a read. */
@RunWith(RobolectricTestRunner.class)
public class SecondClassifyActivityTest extends ServerTest {

    @Before
    public void skipGuide() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    @After
    public void idle() {
        // Lets queued work settle after each test, so it does not run into the next one.
        Ui.settle(100);
    }

    /** The category at the given position of the Discover tab, opened as the parent taps it. */
    private static SecondClassifyActivity category(int position) {
        // Builds the Discover view for the parent's phone, then turns a tap on the category at the
        // given position into the intent that opens this screen.
        View discover = DiscoverFragmentTest.discover("13800000003", 2);
        Intent intent = DiscoverFragmentTest.tapCategory(discover, position);
        return Robolectric.buildActivity(SecondClassifyActivity.class, intent).setup().get();
    }

    /** The shown article list of the screen, after its rows arrived; laid out so that rows can be tapped. */
    private static RecyclerView articles(View root, int count) {
        // Polls until the list exists and holds exactly count rows, so a call expecting 10 keeps
        // waiting while more or fewer rows are present. The list is looked up again on each poll,
        // because the feed view may not be inflated yet.
        Ui.waitFor(() -> list(root) != null && list(root).getAdapter().getItemCount() == count);
        RecyclerView list = list(root);
        DiscoverFragmentTest.layout(list);
        return list;
    }

    private static RecyclerView list(View root) {
        View pull = root.findViewById(R.id.recyclerView_feed);
        // Returns null while the feed view is not yet in the page, which the wait in articles
        // relies on; otherwise returns the RecyclerView inside the PullRecyclerView.
        return pull == null ? null : ((PullRecyclerView) pull).mRecyclerView;
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only holders that are laid out, so this
            // depends on articles having laid out the list. Each row adds its title, a space, the
            // tv_zan text and a bar, for example "title 12|".
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_zan)).getText()).append('|');
        }
        return titles.toString();
    }

    private static View page(SecondClassifyActivity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Selects the tab, lays out the whole window and settles, so the pager attaches that
        // page's fragment. The page returned is the first attached fragment that has a view and
        // has its user-visible hint set.
        pager.setCurrentItem(tab);
        DiscoverFragmentTest.layout(screen.getWindow().getDecorView());
        Ui.settle(50);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getUserVisibleHint()) return fragment.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void subCategoriesAreTabsAndReadingAnArticleCountsARead() {
        SecondClassifyActivity screen = category(0);
        assertEquals("育儿知识", screen.getSupportActionBar().getTitle().toString());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        // The sub-category tabs arrive from the server, so wait for both before reading their
        // labels.
        Ui.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("0-3岁", tabs.getTabAt(0).getText().toString());
        assertEquals("3-6岁", tabs.getTabAt(1).getText().toString());

        RecyclerView first = articles(page(screen, 0), 1);
        assertEquals("宝宝睡前故事怎么讲 12|", titles(first));
        RecyclerView second = articles(page(screen, 1), 2);
        assertEquals("三岁宝宝睡多久 7|入园焦虑的五个办法 30|", titles(second));

        // Taps the second row of the second tab. It is expected to open the web view activity,
        // with the article's URL and title passed as extras.
        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = Ui.next(screen);
        assertEquals(BaseWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "/page/article?id=2", article.getStringExtra(Constant.KEY_URL));
        assertEquals("入园焦虑的五个办法", article.getStringExtra(Constant.KEY_TITLE));
        // Opening the article raises its stored skim count from 30, the figure shown on its row,
        // to 31. The request is asynchronous, so wait for the store to change.
        Ui.waitFor(() -> server.store.find("discover_articles", "article_id", 2).get("skim").getAsInt() == 31);
        assertEquals(31, server.store.find("discover_articles", "article_id", 2).get("skim").getAsInt());
    }

    @Test
    public void aCategoryWithoutSubCategoriesShowsOneList() {
        SecondClassifyActivity screen = category(1);
        // With no sub-categories, the tab bar is gone and the single list container is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feed_list_container).getVisibility());
        RecyclerView list = articles(screen.findViewById(R.id.feed_list_container), 1);
        assertEquals("室内亲子游戏十种 5|", titles(list));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenArticles() {
        // Adds 13 copies of article 4 with ids 101 to 113 and publish times that fall as i rises.
        // Together with the one original, category 1 then lists 14 articles. Each copy is made by
        // reparsing the JSON, so changing a copy leaves the stored original alone.
        for (int i = 1; i <= 13; i++) {
            com.google.gson.JsonObject article = new com.google.gson.JsonParser().parse(server.store.find("discover_articles", "article_id", 4).toString()).getAsJsonObject();
            article.addProperty("article_id", 100 + i);
            article.addProperty("title", "游戏 " + i);
            article.addProperty("publish_time", String.format("2026-11-%02d", 30 - i));
            server.store.list("discover_articles").add(article);
        }
        try {
            SecondClassifyActivity screen = category(1);
            // The first load brings 10 of the 14 articles. Scrolling far past the end triggers the
            // next load, after which all 14 rows are present.
            RecyclerView list = articles(screen.findViewById(R.id.feed_list_container), 10);
            list.scrollBy(0, 100000);
            list = articles(screen.findViewById(R.id.feed_list_container), 14);
            // Scrolls so that position 10 is laid out and has a holder to read. Copy 10 is
            // expected there, after one earlier row and copies 1 to 9.
            list.scrollToPosition(10);
            DiscoverFragmentTest.layout(list);
            assertEquals("the 11th follows the first ten", "游戏 10", DiscoverFragmentTest.text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_title));
            // Scrolling to the end again must not add rows: only 4 were left after the first ten,
            // so the count stays at 14.
            list.scrollBy(0, 100000);
            Ui.settle(300);
            assertEquals(14, list.getAdapter().getItemCount());
        } finally {
            // Runs in finally, so the 13 copies leave the store even when an assertion above
            // fails.
            for (int i = 1; i <= 13; i++) server.store.list("discover_articles").remove(server.store.find("discover_articles", "article_id", 100 + i));
        }
    }

    @Test
    public void theArticlePageLinksToItsPublicAccountAndTags() throws Exception {
        // Fetches the article page over HTTP from the stub server, with no screen involved. It
        // checks the page for the title and for links carrying the public account id and the tag
        // id.
        String page = new String(readAll(new java.net.URL(server.url() + "/page/article?id=1").openStream()), "UTF-8");
        assertTrue(page, page.contains("宝宝睡前故事怎么讲") && page.contains("publish_account=901") && page.contains("tag_id=71"));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies chunks until read yields no more bytes. The stream is closed here, so each call
        // needs its own stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
