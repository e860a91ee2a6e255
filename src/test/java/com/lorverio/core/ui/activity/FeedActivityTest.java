/*
 * Exercises FeedActivity against the test server's seeded feeds. The login helper drives the login
 * screen and waits until it starts another screen. The adapter and contents helpers read the
 * FeedAdapter behind the PullRecyclerView and are reused by other test classes. storeFeed adds raw
 * feed records to the server store before a screen loads them. The tests check which feeds each
 * user sees and in what order, and the principal's class filter popup. They also cover paging ten
 * at a time with an empty last page, and a refresh that shows a new feed first. The last row test
 * likes the picnic feed, comments on it and deletes that comment.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed stream from the home screen, paging and refresh, the principal's class filter; likes and comments on a row. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest extends ServerTest {

    /** Runs what the last click posted (ButterKnife re-enables clicks through a posted runnable). */
    @After
    public void idle() {
        Ui.settle(50);
    }

    /** Logs in through the login screen as one of the seeded users (password 123456). */
    public static void login(String phone) {
        // Login counts as successful once the login screen has started another activity. On
        // failure, the latest toast text becomes the assertion message.
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertTrue("login: " + ShadowToast.getTextOfLatestToast(), Ui.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null));
    }

    public static FeedAdapter adapter(android.app.Activity activity) {
        // The cast is unchecked, so this works only on screens whose recyclerView_feed list holds
        // a FeedAdapter.
        return (FeedAdapter) ((PullRecyclerView) activity.findViewById(R.id.recyclerView_feed)).mRecyclerView.getAdapter();
    }

    public static List<String> contents(FeedAdapter adapter) {
        List<String> contents = new ArrayList<>();
        // Reads the feed data through getDataSize and getItem, so the list holds only feed
        // contents, in adapter order.
        for (int i = 0; i < adapter.getDataSize(); i++) contents.add(adapter.getItem(i).getContent());
        return contents;
    }

    private static void storeFeed(long id, long creator, String deptIds, String content, String createdAt) {
        // Builds a type 1 feed with the given id, creator, dept_ids and created_at, and appends it
        // straight to the server's feeds list. Any later request can then return it.
        JsonObject feed = new JsonObject();
        feed.addProperty("feed_id", id);
        feed.addProperty("type", 1);
        feed.addProperty("content", content);
        feed.addProperty("creator_id", creator);
        feed.addProperty("dept_ids", deptIds);
        feed.addProperty("created_at", createdAt);
        server.store.list("feeds").add(feed);
    }

    @Test
    public void teacherSeesHerClassesFeedsNewestFirst() {
        // As 13800000002 the stream must hold exactly three feeds, newest first, and none from
        // another class. The third feed's likes and reply are read from its Feed model.
        login("13800000002");
        ActivityController<FeedActivity> screen = Robolectric.buildActivity(FeedActivity.class).setup();
        FeedAdapter adapter = adapter(screen.get());
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        List<String> contents = contents(adapter);
        assertEquals(3, contents.size());
        assertTrue(contents.get(0).startsWith("宝贝第一次"));
        assertTrue(contents.get(2).startsWith("今天我们去公园"));
        assertTrue("another class's feed stays out", !contents.toString().contains("小灯笼"));
        Feed spring = adapter.getItem(2);
        assertEquals("王园长", spring.getLike_accounts().get(0).getDisplay_name());
        assertEquals("不客气", spring.getComments().get(0).getChildren().get(0).getContent());
        // screenText shows that the first feed's text is actually drawn on screen, not only held
        // by the adapter.
        assertTrue(Ui.screenText(screen.get()).contains("宝贝第一次自己吃饭。"));
    }

    @Test
    public void principalFiltersTheStreamByClass() {
        login("13800000001");
        ActivityController<FeedActivity> screen = Robolectric.buildActivity(FeedActivity.class).setup();
        TextView title = (TextView) screen.get().findViewById(R.id.title);
        assertEquals("阳光幼儿园", title.getText().toString());
        Ui.waitFor(() -> adapter(screen.get()).getDataSize() > 0);
        assertTrue(contents(adapter(screen.get())).toString().contains("小灯笼"));

        // Tapping the title opens a popup with three class tags. Choosing the second must rename
        // the title, close the popup and reload the stream without the other class's feed.
        title.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TagFlowLayout classes = (TagFlowLayout) popup.getContentView().findViewById(R.id.tag);
        Ui.waitFor(() -> classes.getChildCount() == 3);
        assertEquals(3, classes.getChildCount());
        classes.getChildAt(1).performClick();
        assertEquals("大一班", title.getText().toString());
        assertTrue(!popup.isShowing());
        Ui.waitFor(() -> adapter(screen.get()).getDataSize() > 0);
        List<String> contents = contents(adapter(screen.get()));
        assertTrue(contents.toString(), contents.contains("今天我们去公园春游啦，孩子们玩得很开心！"));
        assertTrue(contents.toString(), !contents.toString().contains("小灯笼"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshShowsNewFeeds() {
        // Twelve feeds for creator 105 in dept_ids 12 are added before login, dated the 1st to the
        // 12th at 10:00. The first page must then hold exactly 10 feeds.
        for (int i = 1; i <= 12; i++) storeFeed(2000 + i, 105, "12", "第" + i + "条", String.format("2026-11-%02d 10:00:00", i));
        login("13800000001");
        ActivityController<FeedActivity> screen = Robolectric.buildActivity(FeedActivity.class).setup();
        FeedAdapter adapter = adapter(screen.get());
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        assertEquals(10, adapter.getDataSize());

        PullRecyclerView list = (PullRecyclerView) screen.get().findViewById(R.id.recyclerView_feed);
        // Scrolls 5000 pixels at a time, at most 40 times, stopping as soon as the adapter grows
        // past the first page.
        for (int i = 0; i < 40 && adapter.getDataSize() == 10; i++) {
            list.mRecyclerView.scrollBy(0, 5000);
            Ui.settle(50);
        }
        Ui.waitFor(() -> adapter.getDataSize() > 10);
        // After the second page the total is 16. The earliest added feed, 第1条, sits last at index
        // 15, which matches newest-first order across pages.
        assertEquals(16, adapter.getDataSize());
        assertEquals("第1条", adapter.getItem(15).getContent());
        // The end of the stream: the next page is empty and adds nothing.
        list.mRecyclerView.scrollBy(0, 5000);
        // The longer settle gives the request for the empty page time to return before the count
        // is checked again.
        Ui.settle(300);
        assertEquals(16, adapter.getDataSize());

        // The new feed is dated later than every other, so after refresh it must be first and the
        // adapter back to one page of 10.
        storeFeed(3001, 105, "12", "刚刚发布的新动态", "2026-12-16 09:00:00");
        screen.get().findViewById(R.id.refresh).performClick();
        Ui.waitFor(() -> "刚刚发布的新动态".equals(adapter.getItem(0).getContent()));
        assertEquals("刚刚发布的新动态", adapter.getItem(0).getContent());
        assertEquals(10, adapter.getDataSize());
    }
    @Test
    public void rowOfTheStreamLikesCommentsAndDeletesTheComment() {
        login("13800000003");
        ActivityController<FeedActivity> screen = Robolectric.buildActivity(FeedActivity.class).setup();
        FeedAdapter adapter = adapter(screen.get());
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        // The picnic feed is found by content, then scrolled into view so its holder and the views
        // inside it can be clicked.
        int position = contents(adapter).indexOf("今天我们去公园春游啦，孩子们玩得很开心！");
        RecyclerView list = ((PullRecyclerView) screen.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
        list.scrollToPosition(position);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;

        row.findViewById(R.id.item_feed_like).performClick();
        // The like must add a second feed_likes record from account 103. The likers text puts the
        // new name first, after a leading space.
        Ui.waitFor(() -> server.store.list("feed_likes").size() == 2);
        assertEquals(103, server.store.list("feed_likes").get(1).getAsJsonObject().get("account_id").getAsLong());
        TextView likers = (TextView) row.findViewById(R.id.item_feed_like_content);
        Ui.waitFor(() -> likers.getText().toString().contains("张小明"));
        assertEquals(" 张小明,王园长", likers.getText().toString());

        // Publishing from the comment dialog must store the comment with receiver 102, and the
        // row's nested list must grow to two comments.
        row.findViewById(R.id.item_feed_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText("我们也去了");
        input.findViewById(R.id.btn_publish_comment).performClick();
        Ui.waitFor(() -> server.store.find("comments", "content", "我们也去了") != null);
        assertEquals(102, server.store.find("comments", "content", "我们也去了").get("receiver_id").getAsLong());
        NestFullListView comments = (NestFullListView) row.findViewById(R.id.fist_listview);
        Ui.waitFor(() -> comments.getChildCount() == 2);
        assertEquals(2, comments.getChildCount());

        // A long press on the new comment asks for confirmation. btn_sure must remove it from the
        // server and drop the row's list back to one comment.
        comments.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(() -> server.store.find("comments", "content", "我们也去了") == null);
        assertNull(server.store.find("comments", "content", "我们也去了"));
        Ui.waitFor(() -> comments.getChildCount() == 1);
        assertEquals(1, comments.getChildCount());
    }
    @Test
    public void homeFeedEntryOpensTheStream() {
        login("13800000002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The feed entry is awaited until it exists and is shown; its click must then start
        // FeedActivity.
        Ui.waitFor(() -> main.get().findViewById(R.id.feed) != null && main.get().findViewById(R.id.feed).isShown());
        main.get().findViewById(R.id.feed).performClick();
        assertEquals(FeedActivity.class.getName(), Ui.next(main.get()).getComponent().getClassName());
    }
}
