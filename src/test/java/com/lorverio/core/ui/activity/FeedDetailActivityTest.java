/*
 * Tests the feed detail screen against the feeds, accounts and comments held by the test server.
 * openDetail logs in, opens the stream, taps the matching row and waits until the detail has
 * loaded; storeFeed adds a feed straight into server.store for tests that delete or block one.
 * Each test acts through the screen's buttons and the dialogs it shows, then checks server.store,
 * through count and comment, and what the screen shows afterwards. The share tests also read the
 * captured share and the server's share page, and the media test checks the intents that open the
 * viewers.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.utils.ShareUtils;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.stub.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed's detail opened from the stream, likes, comments, favourites, deleting, blocking, sharing and its media. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest extends ServerTest {

    /** Runs what the last click posted (ButterKnife re-enables clicks through a posted runnable). */
    @After
    public void idle() {
        Ui.settle(50);
    }

    /** Logs in, opens the stream and taps the row whose text starts with the given words; returns the detail screen. */
    public static ActivityController<FeedDetailActivity> openDetail(String phone, String content) {
        FeedActivityTest.login(phone);
        ActivityController<FeedActivity> stream = Robolectric.buildActivity(FeedActivity.class).setup();
        FeedAdapter adapter = FeedActivityTest.adapter(stream.get());
        // The stream loads asynchronously; waiting for rows keeps the search below from running on
        // an empty adapter.
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        int position = -1;
        // Each match overwrites position, so when several rows start with these words the last one
        // is tapped.
        for (int i = 0; i < adapter.getDataSize(); i++) if (adapter.getItem(i).getContent().startsWith(content)) position = i;
        // On failure the message lists every content in the stream, showing what was there
        // instead.
        assertTrue(content + " is in the stream: " + FeedActivityTest.contents(adapter), position >= 0);
        RecyclerView list = ((PullRecyclerView) stream.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
        // Scrolling lets the row be bound, so that its view holder can be found and clicked.
        list.scrollToPosition(position);
        // A final copy of position for use in the lambdas.
        int row = position;
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The intent started by the tap is checked to be the detail screen before the screen is
        // built from it.
        Intent next = Ui.next(stream.get());
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FeedDetailActivity> detail = Robolectric.buildActivity(FeedDetailActivity.class, next).setup();
        // The like button gets its listener once the feed's detail (comments, likes) has arrived; until then it has
        // ButterKnife's, which does nothing for it.
        assertTrue(Ui.waitFor(() -> !(shadowOf(detail.get().findViewById(R.id.item_feed_like)).getOnClickListener()
                instanceof butterknife.internal.DebouncingOnClickListener)));
        return detail;
    }

    static long storeFeed(long creator, String deptIds, String content) {
        // Builds a record with a fresh store id, type 1, a fixed creation time and the given
        // creator, dept ids and content, and appends it to the feeds list; the id is returned for
        // later lookups.
        long id = server.store.newId();
        JsonObject feed = new JsonObject();
        feed.addProperty("feed_id", id);
        feed.addProperty("type", 1);
        feed.addProperty("content", content);
        feed.addProperty("creator_id", creator);
        feed.addProperty("dept_ids", deptIds);
        feed.addProperty("created_at", "2026-12-15 10:00:00");
        server.store.list("feeds").add(feed);
        return id;
    }

    static int count(String list, long feedId, long accountId) {
        // Counts the records in the named list, such as likes or favourites, that match both the
        // feed and the account, so 0 or 1 tells whether that account has marked that feed.
        int count = 0;
        for (JsonElement e : server.store.list(list)) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get("feed_id").getAsLong() == feedId && mark.get("account_id").getAsLong() == accountId) count++;
        }
        return count;
    }

    static JsonObject comment(String content) {
        return server.store.find("comments", "content", content);
    }

    /** Confirms the sure/cancel dialog that DialogUtils shows. */
    static void confirm() {
        // Uses the latest dialog, so it must be called right after the click that opened the
        // confirm dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void detailShowsTheFeedWithItsCommentsAndLikes() {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "今天我们去公园");
        // Waits for a comment's text, which arrives with the detail, before reading the screen
        // text once for all the checks below.
        Ui.waitFor(() -> Ui.screenText(detail.get()).contains("谢谢老师"));
        String text = Ui.screenText(detail.get());
        assertTrue(text, text.contains("李老师"));
        assertTrue(text, text.contains("今天我们去公园春游啦，孩子们玩得很开心！"));
        // Top comments read "sender: text" and replies read "sender回复receiver: text".
        assertTrue(text, text.contains("张小明: 谢谢老师！"));
        assertTrue(text, text.contains("李老师回复张小明: 不客气"));
        assertTrue(text, text.contains("王园长"));
    }

    @Test
    public void likeThenUnlike() {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "今天我们去公园");
        TextView likers = (TextView) detail.get().findViewById(R.id.item_feed_like_content);
        Ui.waitFor(() -> likers.getText().toString().contains("王园长"));
        // Feed 1001 is the one opened and account 103 the one logged in; count checks that pair in
        // feed_likes.
        detail.get().findViewById(R.id.item_feed_like).performClick();
        Ui.waitFor(() -> count("feed_likes", 1001, 103) == 1);
        // The wait's result is not asserted, so this assertion is what fails if the like never
        // reached the store.
        assertEquals(1, count("feed_likes", 1001, 103));
        // The server stores the like before its answer reaches the screen.
        Ui.waitFor(() -> likers.getText().toString().equals(" 张小明,王园长"));
        // The new liker's name goes before the one already listed, after a leading space: " A"
        // becomes " B,A".
        assertEquals(" 张小明,王园长", likers.getText().toString());

        detail.get().findViewById(R.id.item_feed_like).performClick();
        Ui.waitFor(() -> count("feed_likes", 1001, 103) == 0);
        assertEquals(0, count("feed_likes", 1001, 103));
        // Unliking takes the name out again, leaving the single name that was there before.
        Ui.waitFor(() -> likers.getText().toString().equals(" 王园长"));
        assertEquals(" 王园长", likers.getText().toString());
    }

    @Test
    public void commentThenReplyToSomeonesComment() {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000002", "今天我们去公园");
        NestFullListView comments = (NestFullListView) detail.get().findViewById(R.id.fist_listview);
        Ui.waitFor(() -> comments.getChildCount() > 0);

        detail.get().findViewById(R.id.btn_input_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Publishing with nothing typed is refused with a toast and stores nothing.
        input.findViewById(R.id.btn_publish_comment).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.input_comment)).setText("大家周末愉快");
        input.findViewById(R.id.btn_publish_comment).performClick();
        Ui.waitFor(() -> comment("大家周末愉快") != null);
        JsonObject top = comment("大家周末愉快");
        assertEquals(1001, top.get("feed_id").getAsLong());
        assertEquals(102, top.get("sender_id").getAsLong());
        // parent 0 marks a top-level comment, not a reply.
        assertEquals(0, top.get("parent").getAsLong());
        Ui.waitFor(() -> Ui.screenText(detail.get()).contains("李老师: 大家周末愉快"));
        assertTrue(Ui.screenText(detail.get()).contains("李老师: 大家周末愉快"));

        // Tapping a comment row opens the input as a reply to that comment's sender, named in the
        // hint.
        comments.getChildAt(0).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复 张小明", ((EditText) reply.findViewById(R.id.input_comment)).getHint().toString());
        ((EditText) reply.findViewById(R.id.input_comment)).setText("明天见");
        reply.findViewById(R.id.btn_publish_comment).performClick();
        Ui.waitFor(() -> comment("明天见") != null);
        // The reply points at the tapped comment through parent, 5001, and at that comment's
        // sender through receiver_id 103.
        assertEquals(5001, comment("明天见").get("parent").getAsLong());
        assertEquals(103, comment("明天见").get("receiver_id").getAsLong());
        Ui.waitFor(() -> Ui.screenText(detail.get()).contains("李老师回复张小明: 明天见"));
        assertTrue(Ui.screenText(detail.get()).contains("李老师回复张小明: 明天见"));
    }

    @Test
    public void ownCommentIsDeletedOthersAreNotOffered() {
        // Two comments on feed 1002: this one is sent by 103, the account that logs in below.
        JsonObject mine = new JsonObject();
        mine.addProperty("comment_id", 6001);
        mine.addProperty("feed_id", 1002);
        mine.addProperty("sender_id", 103);
        mine.addProperty("receiver_id", 101);
        mine.addProperty("parent", 0);
        mine.addProperty("content", "写错了");
        mine.addProperty("created_at", "2026-12-12 08:00:00");
        server.store.list("comments").add(mine);
        // The second starts from the first and then takes a new id, sender 102 and content, so the
        // two differ in who wrote them.
        JsonObject other = StubServer.GSON.fromJson(mine, JsonObject.class);
        other.addProperty("comment_id", 6002);
        other.addProperty("sender_id", 102);
        other.addProperty("content", "老师的评论");
        server.store.list("comments").add(other);

        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "欢迎各位家长");
        NestFullListView comments = (NestFullListView) detail.get().findViewById(R.id.fist_listview);
        Ui.waitFor(() -> comments.getChildCount() == 2);
        Dialog before = ShadowDialog.getLatestDialog();
        comments.getChildAt(1).performLongClick();
        // Identity comparison: the latest dialog is still the one from before, so the long press
        // on the other account's comment opened none.
        assertTrue("no delete offered for someone else's comment", ShadowDialog.getLatestDialog() == before);

        // Row 0 is the account's own comment; its long press asks for deletion, which the
        // sure/cancel dialog confirms.
        comments.getChildAt(0).performLongClick();
        confirm();
        Ui.waitFor(() -> comment("写错了") == null);
        assertNull(comment("写错了"));
        // Only the confirmed comment is removed; the other account's comment stays in the store
        // and on the screen.
        assertNotNull(comment("老师的评论"));
        Ui.waitFor(() -> comments.getChildCount() == 1);
        assertEquals(1, comments.getChildCount());
    }

    @Test
    public void favouriteFromTheMenuThenSeeAndRemoveItInFavourites() {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "欢迎各位家长");
        detail.get().findViewById(R.id.show_pop).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu hides delete from a reader who did not write the feed.
        assertFalse("not the author: no delete", menu.findViewById(R.id.delete_tv).isShown());
        menu.findViewById(R.id.favor_tv).performClick();
        Ui.waitFor(() -> count("feed_favors", 1002, 103) == 1);
        assertEquals(1, count("feed_favors", 1002, 103));

        // The favourites screen shows the feed just marked, and only that one.
        ActivityController<FavorFeedListActivity> favourites = Robolectric.buildActivity(FavorFeedListActivity.class).setup();
        FeedAdapter adapter = FeedActivityTest.adapter(favourites.get());
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        assertEquals(1, adapter.getDataSize());
        assertEquals(1002, adapter.getItem(0).getFeed_id());

        RecyclerView list = ((PullRecyclerView) favourites.get().findViewById(R.id.recyclerView_feed)).mRecyclerView;
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Each row's more button opens the same menu, where favor_tv now offers to remove the
        // favourite.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_feed_more).performClick();
        TextView unfavour = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.favor_tv);
        assertEquals("取消收藏", unfavour.getText().toString());
        unfavour.performClick();
        // Waiting for the adapter to empty covers both the removal on the server and the list
        // refresh; the store is checked after it.
        Ui.waitFor(() -> adapter.getDataSize() == 0);
        assertEquals(0, count("feed_favors", 1002, 103));
        assertEquals(0, adapter.getDataSize());
    }

    @Test
    public void authorDeletesOwnFeed() {
        // Created by account 103 with no dept ids, so the same account logging in is its author
        // and is offered delete.
        long id = storeFeed(103, "", "我要删掉的动态");
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "我要删掉的动态");
        detail.get().findViewById(R.id.show_pop).performClick();
        TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv);
        assertTrue(delete.isShown());
        delete.performClick();
        confirm();
        Ui.waitFor(() -> server.store.find("feeds", "feed_id", id) == null);
        assertNull(server.store.find("feeds", "feed_id", id));
        // The screen closes 500 ms after the server's answer has arrived, which is some time after the server deleted it.
        Ui.waitFor(() -> detail.get().getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by 500 ms so that the delayed finish runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void teacherBlocksAParentsFeed() {
        // A feed by account 103 opened with the teacher's phone; for this reader delete_tv reads
        // "屏蔽" and blocks the feed.
        long id = storeFeed(103, "", "家长发的不当内容");
        ActivityController<FeedDetailActivity> detail = openDetail("13800000002", "家长发的不当内容");
        detail.get().findViewById(R.id.show_pop).performClick();
        TextView block = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv);
        assertEquals("屏蔽", block.getText().toString());
        block.performClick();
        confirm();
        // Waits for the field to exist first, since the stored feed has no "blocked" property
        // until the server marks it.
        Ui.waitFor(() -> server.store.find("feeds", "feed_id", id).has("blocked"));
        assertTrue(server.store.find("feeds", "feed_id", id).get("blocked").getAsBoolean());
        assertTrue(Ui.waitFor(() -> detail.get().isFinishing()));

        // A fresh stream load for the same account no longer lists the blocked feed.
        ActivityController<FeedActivity> stream = Robolectric.buildActivity(FeedActivity.class).setup();
        FeedAdapter adapter = FeedActivityTest.adapter(stream.get());
        Ui.waitFor(() -> adapter.getDataSize() > 0);
        assertFalse(FeedActivityTest.contents(adapter).contains("家长发的不当内容"));
    }
    @Test
    public void shareHandsTheFeedToWeChatAndQQ() throws java.io.IOException {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "今天我们去公园");
        detail.get().findViewById(R.id.show_pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_tv).performClick();
        // This first share goes out before any client package is installed, which ends in the
        // failure toast checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlayout_wechat_friend).performClick();
        ShareAction wechat = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, wechat.getPlatform());
        assertEquals("今天我们去公园春游啦，孩子们玩得很开心！", wechat.getText());
        // The share link is share_head followed by the feed id and the reader's account id: feed
        // 1001 and account 103 give "1001?aid=103".
        assertEquals(URLS.share_head + "1001?aid=103", wechat.getTargetUrl());
        // share_head points at the test server, so the link can be opened below.
        assertTrue(wechat.getTargetUrl().startsWith(server.url() + "/"));
        assertNotNull(wechat.getMedia());
        HttpURLConnection link = (HttpURLConnection) new URL(wechat.getTargetUrl()).openConnection();
        assertEquals(200, link.getResponseCode());
        // Scanner with the \A delimiter reads the whole body as one token.
        String page = new Scanner(link.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("今天我们去公园春游啦") && page.contains("/upyun/image/ab/cd/ef/gh/ij/abcdefghij0001.jpg"));
        // An unknown feed id gives 404 instead of a page.
        assertEquals(404, ((HttpURLConnection) new URL(URLS.share_head + "999999?aid=103").openConnection()).getResponseCode());
        Ui.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WeChat is not installed here", "分享失败", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with that name in the shadow package manager makes the client count
        // as present, so the next share succeeds.
        shadowOf(detail.get().getPackageManager()).installPackage(weChat);
        detail.get().findViewById(R.id.show_pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlayout_wechat_cirle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare().getPlatform());
        Ui.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        detail.get().findViewById(R.id.show_pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlayout_qq_friend).performClick();
        // Waits until the QQ share's parameters are captured; the summary and link match those of
        // the WeChat share.
        Ui.waitFor(() -> ShareUtils.mTencent.getLastShareParams() != null);
        Bundle qq = ShareUtils.mTencent.getLastShareParams();
        assertEquals("今天我们去公园春游啦，孩子们玩得很开心！", qq.getString("summary"));
        assertEquals(URLS.share_head + "1001?aid=103", qq.getString("targetUrl"));
    }

    @Test
    public void aLinkFeedSharesItsOwnLinkAndTitle() {
        ActivityController<FeedDetailActivity> detail = openDetail("13800000002", "欢迎各位家长");
        detail.get().findViewById(R.id.show_pop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlayout_wechat_friend).performClick();
        // A feed that carries a web link shares that link's title and URL instead of the feed text
        // and the share_head link.
        assertEquals("开放日安排", ShareAction.lastShare().getText());
        assertEquals(server.url() + "/page/about", ShareAction.lastShare().getTargetUrl());
    }
    @Test
    public void photosVideoAndLinkOpenTheirViewers() {
        ActivityController<FeedDetailActivity> video = openDetail("13800000003", "宝贝第一次");
        RecyclerView grid = (RecyclerView) video.get().findViewById(R.id.item_feed_grid);
        // Once row 1 is bound, the grid has laid out both cells: the video at 0 and the photo at
        // 1.
        Ui.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_feed_grid_item).performClick();
        Intent player = Ui.next(video.get());
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the video's full URL: prefixupyunvideo followed by the stored path.
        assertEquals(URLS.prefixupyunvideo + "video/ab/cd/ef/gh/ij/abcdefghij0005.mp4", player.getStringExtra("video"));
        // Built to check that the player starts from that intent.
        Robolectric.buildActivity(VideoPlayActivity.class, player).setup();

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_feed_grid_item).performClick();
        Intent pager = Ui.next(video.get());
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The "image" extra is a list holding only this photo's URL, so the pager below has one
        // page.
        assertEquals("[" + server.url() + "/upyun/image/ab/cd/ef/gh/ij/abcdefghij0002.jpg]", String.valueOf(pager.getExtras().get("image")));
        ActivityController<ImagePagerActivity> photos = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup();
        assertEquals(1, ((ViewPager) photos.get().findViewById(R.id.pager)).getAdapter().getCount());

        ActivityController<FeedDetailActivity> link = openDetail("13800000003", "欢迎各位家长");
        assertEquals("开放日安排", ((TextView) link.get().findViewById(R.id.web_content_title_tv)).getText().toString());
        link.get().findViewById(R.id.item_feed_web_content).performClick();
        Intent web = Ui.next(link.get());
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/page/about", web.getStringExtra(Constant.KEY_URL));
        // Built to check that the web screen starts with that URL.
        Robolectric.buildActivity(BaseWebViewActivity.class, web).setup();
    }
    @Test
    public void likingAFeedThatWasDeletedMeanwhileShowsTheError() {
        long id = storeFeed(102, "11", "马上会被删掉的动态");
        ActivityController<FeedDetailActivity> detail = openDetail("13800000003", "马上会被删掉的动态");
        // Removed from the store after the detail has loaded, so the screen still shows the feed
        // when the like is sent.
        server.store.list("feeds").remove(server.store.find("feeds", "feed_id", id));
        detail.get().findViewById(R.id.item_feed_like).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.get().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // The failed like leaves no like stored for this feed.
        assertEquals(0, count("feed_likes", id, 103));
    }
}
