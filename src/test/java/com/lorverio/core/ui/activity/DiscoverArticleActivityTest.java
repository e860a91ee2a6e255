/*
 * Checks that a link tapped in an article's web page opens DiscoverArticleActivity, and what that
 * screen then shows. The follow helper logs in, opens article 1 in BaseWebViewActivity and feeds a
 * link to the page's WebViewClient. It returns the activity that the click starts. Two kinds of
 * link are covered: a public account, whose name and category tabs are loaded from the test
 * server, and a tag, which loads one list. The articles helper waits for a list to reach a given
 * size and lays it out, and titles turns the rows into one string to compare. Tapping a row opens
 * the article, and the test then polls the server store until the article's skim field reads the
 * expected value.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.ui.fragment.DiscoverFragmentTest;
import com.lorverio.core.ui.fragment.PublicArticleFragment;
import com.lorverio.core.ui.fragment.TagArticleFragment;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article's link to its public account opens that account's articles in tabs of its categories,
 * and a link to a tag opens the tag's articles; opening one counts a read.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverArticleActivityTest extends ServerTest {

    @After
    public void idle() {
        // Settles the UI after each test so that work a test left queued does not run during the
        // next one.
        Ui.settle(100);
    }

    /** Logs in, opens article 1 as the article list does and follows a link of its page. */
    private static DiscoverArticleActivity follow(String link) {
        Steps.login("13800000003");
        // The article page is opened directly with its URL, so only the page's link handling is
        // under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra(Constant.KEY_URL, server.url() + "/page/article?id=1");
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // A true result means the client handled the link itself instead of loading it in the web
        // view. Ui.next then reads the intent that handling started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + link));
        Intent next = Ui.next(page);
        assertEquals(DiscoverArticleActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its fragment is attached
        // before the caller looks it up.
        return Robolectric.buildActivity(DiscoverArticleActivity.class, next).setup().get();
    }

    private static RecyclerView articles(View root, int count) {
        // list is read again on each poll. The null check comes first, so the count is only read
        // once the feed list exists. The wait ends when the adapter holds exactly count items.
        Ui.waitFor(() -> list(root) != null && list(root).getAdapter().getItemCount() == count);
        RecyclerView list = list(root);
        // Laying the list out binds its rows, so findViewHolderForAdapterPosition in titles and in
        // the click steps returns holders.
        DiscoverFragmentTest.layout(list);
        return list;
    }

    private static RecyclerView list(View root) {
        // Returns null while the root or its pull list is not there yet, which lets articles poll
        // on it instead of failing.
        View pull = root == null ? null : root.findViewById(R.id.recyclerView_feed);
        return pull == null ? null : ((PullRecyclerView) pull).mRecyclerView;
    }

    private static String titles(RecyclerView list) {
        // Each title is followed by a bar, so titles A and B give "A|B|" and an empty list gives
        // "". Every row must already have a bound holder.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.append(DiscoverFragmentTest.text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title)).append('|');
        }
        return titles.toString();
    }

    private static View tab(Fragment parent, int position) {
        ViewPager pager = (ViewPager) parent.getView().findViewById(R.id.viewpager);
        // Switching pages, laying out the whole window and settling lets the chosen tab's fragment
        // create its view and start loading.
        pager.setCurrentItem(position);
        DiscoverFragmentTest.layout(parent.getActivity().getWindow().getDecorView());
        Ui.settle(50);
        // The fragment is picked by getUserVisibleHint, not by its place in getFragments. A
        // ViewPager keeps neighbouring pages alive, so more than one child can have a view.
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getUserVisibleHint()) return fragment.getView();
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void publicAccountLinkShowsItsArticlesByCategory() {
        // Account 901 must show its name and exactly two category tabs. The name is awaited first
        // because it arrives after the fragment appears.
        DiscoverArticleActivity screen = follow("/page/public?publish_account=901");
        PublicArticleFragment account = (PublicArticleFragment) screen.getSupportFragmentManager().findFragmentById(R.id.feed_list_container);
        View view = account.getView();
        Ui.waitFor(() -> ((TextView) view.findViewById(R.id.name)).getText().length() > 0);
        assertEquals("育儿小百科", DiscoverFragmentTest.text(view, R.id.name));
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        Ui.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("育儿知识", tabs.getTabAt(0).getText().toString());
        assertEquals("亲子游戏", tabs.getTabAt(1).getText().toString());

        // Each tab loads its own list: two articles under the first category and one under the
        // second.
        RecyclerView first = articles(tab(account, 0), 2);
        assertEquals("入园焦虑的五个办法|宝宝睡前故事怎么讲|", titles(first));
        assertEquals("室内亲子游戏十种|", titles(articles(tab(account, 1), 1)));

        // The second row of the first tab must open the article page for id 1. The server's record
        // for that article is then polled until skim reads 13.
        first.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = Ui.next(screen);
        assertEquals(server.url() + "/page/article?id=1", article.getStringExtra(Constant.KEY_URL));
        Ui.waitFor(() -> server.store.find("discover_articles", "article_id", 1).get("skim").getAsInt() == 13);
        // Repeating the polled condition as an assertion gives a clear failure with the actual
        // value if the wait runs out.
        assertEquals(13, server.store.find("discover_articles", "article_id", 1).get("skim").getAsInt());
    }

    @Test
    public void unknownPublicAccountShowsTheNetworkErrorAndNoTabs() {
        // An account id the server has no record of must end in the network error toast, with no
        // tabs added.
        DiscoverArticleActivity screen = follow("/page/public?publish_account=999");
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void tagLinkShowsTheTagsArticles() {
        // Tag 71 lists two articles. Clicking the first must start BaseWebViewActivity with its
        // title in KEY_TITLE, and the server's article 3 record must reach a skim of 8.
        DiscoverArticleActivity screen = follow("/page/tag?tag_id=71");
        TagArticleFragment tag = (TagArticleFragment) screen.getSupportFragmentManager().findFragmentById(R.id.feed_list_container);
        RecyclerView list = articles(tag.getView(), 2);
        assertEquals("三岁宝宝睡多久|宝宝睡前故事怎么讲|", titles(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = Ui.next(screen);
        assertEquals(BaseWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("三岁宝宝睡多久", article.getStringExtra(Constant.KEY_TITLE));
        Ui.waitFor(() -> server.store.find("discover_articles", "article_id", 3).get("skim").getAsInt() == 8);
        assertEquals(8, server.store.find("discover_articles", "article_id", 3).get("skim").getAsInt());
    }

    @Test
    public void otherLinksStayInThePage() {
        // An article URL inside a tag page is left to the web view: the client returns false and
        // no activity is started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        intent.putExtra(Constant.KEY_URL, server.url() + "/page/tag?tag_id=71");
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/page/article?id=1"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
