/*
 * Drives the feed search screens under Robolectric against the server that ServerTest provides.
 * Each test logs in a seeded phone number, builds FeedSearchActivity or SearchKeyWordActivity, and
 * types a keyword into the SearchView. It then reads lists, visibilities, the stored history and
 * the intents that taps start. The search screen is reached either through the main screen's
 * search icon or by building it straight after login. History is read back from PreferencesUtils
 * under PRE_SEARCH_HISTORY, so the steps of the first test depend on their order. Kind-specific
 * searches are started with a KEY_TYPE string and an optional key_keyword extra.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.common.Constant;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching everything, with history and suggested searches; searching within one kind. */
@RunWith(RobolectricTestRunner.class)
public class FeedSearchTest extends ServerTest {

    /**
     * Logs in through Ui.login and checks that the login screen's next started activity is
     * MainActivity; the main screen itself is never built here.
     */
    static void login(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertEquals(MainActivity.class.getName(), Ui.next(login.get()).getComponent().getClassName());
    }

    /** Logs in and opens the screen from the main screen as a user does, returning what it starts. */
    private static Intent openFromMain(String phone) {
        // Unlike login, this builds MainActivity from the intent the login screen started, so the
        // search icon is there to be tapped.
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The click waits until the search icon can be found; Ui.waitFor's result is asserted, so
        // the test fails if the icon never shows.
        assertTrue(Ui.waitFor(() -> main.get().findViewById(R.id.main_iv_search) != null));
        main.get().findViewById(R.id.main_iv_search).performClick();
        Intent opened = Ui.next(main.get());
        assertEquals(FeedSearchActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /**
     * Reads the raw history string: entries sit between ## marks with the newest first, and an
     * empty history reads as the default "".
     */
    private static String history() {
        return PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getString("PRE_SEARCH_HISTORY", "");
    }

    private static ListView list(android.app.Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void parentSearchesEverythingKeepsHistoryAndOpensAFeed() {
        // The search screen gets the very intent the main screen started, so it sees whatever
        // extras the main screen put there.
        ActivityController<FeedSearchActivity> search = Robolectric.buildActivity(FeedSearchActivity.class, openFromMain("13800000003")).setup();
        FeedSearchActivity activity = search.get();
        TagFlowLayout common = (TagFlowLayout) activity.findViewById(R.id.tag_flow_layout_common);
        // Three suggested searches are expected for this parent; later the second of them is
        // tapped.
        assertTrue("suggested searches arrive", Ui.waitFor(() -> common.getChildCount() == 3));
        assertTrue(Ui.screenText(activity).contains("成长足迹"));

        SearchView box = (SearchView) activity.findViewById(R.id.search_view);
        box.setQuery("宝贝", true);
        // Results count as shown once ll_search is visible; the null check covers findViewById
        // finding nothing while waiting.
        assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.ll_search) != null
                && activity.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE));
        // For 宝贝 this parent gets one feed, no notice and one archive entry, and tv_foot is shown.
        assertEquals(1, list(activity, R.id.listview_feed).getAdapter().getCount());
        assertEquals(0, list(activity, R.id.listview_notify).getAdapter().getCount());
        assertEquals(1, list(activity, R.id.listview_archive).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_foot).getVisibility());
        assertTrue(Ui.screenText(activity).contains("自己穿鞋"));
        // A submitted query is stored at once, so one search gives ##宝贝##.
        assertEquals("##宝贝##", history());

        // A tapped result opens the feed's detail with its id as a long.
        ListView feeds = list(activity, R.id.listview_feed);
        // Tapping the first feed row starts MsgDetailActivity; its key extra must be the Long
        // 1003, not an int, and the detail screen then loads that feed's text.
        shadowOf(feeds).performItemClick(0);
        Intent detail = Ui.next(activity);
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003L, detail.getExtras().get("key"));
        ActivityController<MsgDetailActivity> msg = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup();
        assertTrue(Ui.waitFor(() -> Ui.screenText(msg.get()).contains("自己吃饭")));

        // A second search goes first in the history; emptying the box shows the history again.
        box.setQuery("家长", true);
        // Newest first: after 家长 the history reads ##家长##宝贝##, which the local history list shows
        // as two rows.
        assertEquals("##家长##宝贝##", history());
        // An empty query set without submitting is what brings the history layout back.
        box.setQuery("", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
        ListView local = list(activity, R.id.listview_search_local);
        assertEquals(2, local.getAdapter().getCount());

        // One entry is deleted by its cross, then the rest by "clear".
        View row = local.getAdapter().getView(0, null, local);
        // Row 0 is the newest entry, 家长, so its cross leaves ##宝贝## and one row; search_delete_all
        // then empties both the preference and the list.
        row.findViewById(R.id.search_delete).performClick();
        assertEquals("##宝贝##", history());
        assertEquals(1, local.getAdapter().getCount());
        activity.findViewById(R.id.search_delete_all).performClick();
        assertEquals("", history());
        assertEquals(0, local.getAdapter().getCount());

        // The second suggested search opens the search within feeds.
        common.getChildAt(1).performClick();
        // The chosen suggestion opens SearchKeyWordActivity with KEY_TYPE "1", the same type
        // string the feed-only search uses below.
        Intent kind = Ui.next(activity);
        assertEquals(SearchKeyWordActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals("1", kind.getStringExtra(Constant.KEY_TYPE));
    }

    @Test
    public void searchLeavesOutBlockedFeedsAndWhatTheUserMayNotSee() {
        // Only the login is checked here; the search screen is then built without any intent.
        login("13800000002");
        ActivityController<FeedSearchActivity> search = Robolectric.buildActivity(FeedSearchActivity.class).setup();
        FeedSearchActivity activity = search.get();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("家长", true);
        assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.ll_search) != null
                && activity.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE));
        String shown = Ui.screenText(activity);
        assertTrue(shown.contains("开放日"));
        assertTrue(shown.contains("家长会"));
        // Teacher 13800000002 searching 家长 sees both matching feeds, while the blocked one holding
        // 代购 stays out. tv_foot is hidden, unlike for the parent in the first test.
        assertFalse("a blocked feed is not found", shown.contains("代购"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_foot).getVisibility());
    }

    @Test
    public void aSectionOfTwoOffersMoreWithinItsKind() {
        login("13800000001");
        ActivityController<FeedSearchActivity> search = Robolectric.buildActivity(FeedSearchActivity.class).setup();
        FeedSearchActivity activity = search.get();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("孩子", true);
        assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.ll_search) != null
                && activity.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE));
        // Two notices and one feed match 孩子 for the principal: the notice section's more link
        // leads on, while the feed section's more link is GONE.
        assertEquals(2, list(activity, R.id.listview_notify).getAdapter().getCount());
        assertEquals(1, list(activity, R.id.listview_feed).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_feed_more).getVisibility());
        activity.findViewById(R.id.tv_notify_more).performClick();
        Intent more = Ui.next(activity);
        assertEquals(SearchKeyWordActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra(Constant.KEY_TYPE));
        // The more link passes the section's type, "2" for notices, and the typed keyword, and the
        // screen it opens lists the same two notices.
        assertEquals("孩子", more.getStringExtra("key_keyword"));
        ActivityController<SearchKeyWordActivity> notices = Robolectric.buildActivity(SearchKeyWordActivity.class, more).setup();
        ListView all = list(notices.get(), R.id.listview);
        assertTrue(Ui.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2));
    }

    @Test
    public void searchWithinNoticesAndFeeds() {
        login("13800000003");
        // Opened with KEY_TYPE "2" and no keyword, so this screen searches only once the box is
        // submitted.
        Intent notices = new Intent(RuntimeEnvironment.getApplication(), SearchKeyWordActivity.class);
        notices.putExtra(Constant.KEY_TYPE, "2");
        ActivityController<SearchKeyWordActivity> notice = Robolectric.buildActivity(SearchKeyWordActivity.class, notices).setup();
        SearchView box = (SearchView) notice.get().findViewById(R.id.search_view);
        // The user types into the box, so it holds the focus (Robolectric keeps the activity's focus apart).
        View text = box.findViewById(box.getResources().getIdentifier("search_src_text", "id", "android"));
        text.requestFocus();
        shadowOf(notice.get()).setCurrentFocus(text);
        // Submitting with the focus set as above finds the single notice 家长会.
        box.setQuery("家长", true);
        assertTrue(Ui.waitFor(() -> Ui.screenText(notice.get()).contains("家长会")));
        assertEquals(1, list(notice.get(), R.id.listview).getAdapter().getCount());

        Intent feeds = new Intent(RuntimeEnvironment.getApplication(), SearchKeyWordActivity.class);
        feeds.putExtra(Constant.KEY_TYPE, "1");
        // With key_keyword given, the feed search runs without typing; its single hit opens its
        // detail with the Long id 1002.
        feeds.putExtra("key_keyword", "开放日");
        ActivityController<SearchKeyWordActivity> feed = Robolectric.buildActivity(SearchKeyWordActivity.class, feeds).setup();
        ListView found = list(feed.get(), R.id.listview);
        assertTrue(Ui.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        shadowOf(found).performItemClick(0);
        Intent detail = Ui.next(feed.get());
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getExtras().get("key"));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchKeyWordActivity.class);
        none.putExtra(Constant.KEY_TYPE, "1");
        none.putExtra("key_keyword", "没有这个词");
        // A keyword with no match is judged only by the 没有结果 toast, so this controller is not
        // kept.
        Robolectric.buildActivity(SearchKeyWordActivity.class, none).setup();
        assertTrue(Ui.waitFor(() -> "没有结果".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchWithinFootprints() {
        login("13800000003");
        Intent footprints = new Intent(RuntimeEnvironment.getApplication(), SearchKeyWordActivity.class);
        // KEY_TYPE "6" searches footprints; the one match is recognised by its text on screen.
        footprints.putExtra(Constant.KEY_TYPE, "6");
        footprints.putExtra("key_keyword", "联欢会");
        ActivityController<SearchKeyWordActivity> found = Robolectric.buildActivity(SearchKeyWordActivity.class, footprints).setup();
        ListView list = list(found.get(), R.id.listview);
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertTrue(Ui.screenText(found.get()).contains("元旦联欢会上的表演"));
    }
}
