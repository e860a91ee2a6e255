/*
 * Drives the monitoring screens under Robolectric against the fake server that ServerTest
 * provides. Tests set up and verify state by reading and writing rows in server.store directly:
 * org 1's settings, the keywords table and the feeds table. Small helpers log in, open the monitor
 * screen by tapping through the main screen, trigger toolbar actions and reach the feed list
 * inside its pull-to-refresh wrapper. The cases cover switching between monitor levels 1 to 3, the
 * principal-only rule for setting the level, and keyword validation, adding and deleting. They
 * also cover reviewing, calling about and unblocking blocked posts, and the rules
 * SearchEndpoints.screen applies by level and author role.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.stub.SearchEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monitoring level, sensitive keywords, and reviewing, unblocking and calling about blocked posts. */
@RunWith(RobolectricTestRunner.class)
public class InfoMonitorTest extends ServerTest {

    /**
     * Logs in through Ui.login and asserts that the login screen went on to MainActivity, so a
     * failed login stops the test here rather than at some later screen.
     */
    private static void login(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertEquals(MainActivity.class.getName(), Ui.next(login.get()).getComponent().getClassName());
    }

    /** Logs in and opens the screen from the main screen as a user does, returning what it starts. */
    private static Intent openFromMain(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The entry view may appear only after the main screen has loaded, so the click waits
        // until the view exists.
        assertTrue(Ui.waitFor(() -> main.get().findViewById(R.id.newcontrol) != null));
        main.get().findViewById(R.id.newcontrol).performClick();
        Intent opened = Ui.next(main.get());
        // Fails early if the tap opened anything other than the monitor screen. The returned
        // intent is what callers build NewsControllActivity with.
        assertEquals(NewsControllActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static void tapAction(android.app.Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Menu items can be added after setup, so the helper waits for the item to exist before
        // invoking it through performIdentifierAction, as a selection would.
        assertTrue(Ui.waitFor(() -> toolbar.getMenu().findItem(itemId) != null));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    private static int level() {
        // Reads monitor_level for org 1 straight from the server store, so assertions see what the
        // app actually sent rather than what a screen displays.
        return server.store.find("org_settings", "org_id", 1).get("monitor_level").getAsInt();
    }

    private static void setLevel(int level) {
        // Changes the stored level in place, so the next request the app makes sees the new value.
        server.store.find("org_settings", "org_id", 1).addProperty("monitor_level", level);
    }

    private static RecyclerView feedList(android.app.Activity activity) {
        return ((PullRecyclerView) activity.findViewById(R.id.recyclerView_feed)).mRecyclerView;
    }

    @Test
    public void principalTurnsMonitoringOffAndOnAgain() {
        setLevel(2);
        ActivityController<NewsControllActivity> monitor = Robolectric.buildActivity(NewsControllActivity.class, openFromMain("13800000001")).setup();
        View info = monitor.get().findViewById(R.id.llayout_info);
        assertTrue("level 2 shows the blocked posts", Ui.waitFor(() -> info.getVisibility() == View.VISIBLE));

        tapAction(monitor.get(), R.id.action_setting);
        Intent set = Ui.next(monitor.get());
        assertEquals(SetInfoMonitorActivity.class.getName(), set.getComponent().getClassName());
        // The monitor screen passes the current level as a decimal string, so level 2 arrives as
        // "2.0" and the matching parent radio button is checked.
        assertEquals("2.0", set.getStringExtra(Constant.KEY_TYPE));
        ActivityController<SetInfoMonitorActivity> setting = Robolectric.buildActivity(SetInfoMonitorActivity.class, set).setup();
        assertTrue(((RadioButton) setting.get().findViewById(R.id.radiobtn_paraent)).isChecked());

        ((RadioButton) setting.get().findViewById(R.id.radiobtn_no)).setChecked(true);
        // Checking a radio button alone sends the new level, and the store reading 1 shows that
        // radiobtn_no maps to level 1.
        assertTrue(Ui.waitFor(() -> level() == 1));
        // The level was changed on another screen, so the monitor is cycled through pause and
        // resume to pick the change up, as returning to it would.
        monitor.pause().resume();
        View off = monitor.get().findViewById(R.id.rlayout_root);
        assertTrue("level 1 shows the switched-off page", Ui.waitFor(() -> off.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, info.getVisibility());

        monitor.get().findViewById(R.id.btn_set).performClick();
        Intent again = Ui.next(monitor.get());
        // Opening settings from the switched-off page passes the new level as "1.0", and the radio
        // button checked next matches it.
        assertEquals("1.0", again.getStringExtra(Constant.KEY_TYPE));
        ActivityController<SetInfoMonitorActivity> setting2 = Robolectric.buildActivity(SetInfoMonitorActivity.class, again).setup();
        assertTrue(((RadioButton) setting2.get().findViewById(R.id.radiobtn_no)).isChecked());
        ((RadioButton) setting2.get().findViewById(R.id.radiobtn_paraentAndteacher)).setChecked(true);
        // radiobtn_paraentAndteacher maps to level 3, the level at which the last test shows that
        // teachers' posts are screened too.
        assertTrue(Ui.waitFor(() -> level() == 3));
    }

    /** A level the principal picked is not set back to the one the screen opened with when the screen comes back. */
    @Test
    public void theChosenLevelStaysWhenTheScreenComesBack() {
        // The store starts at 3 while the screen is opened with "2.0", so the first level sent can
        // only come from the intent.
        setLevel(3);
        login("13800000001");
        Intent set = new Intent(RuntimeEnvironment.getApplication(), SetInfoMonitorActivity.class);
        set.putExtra(Constant.KEY_TYPE, "2.0");
        ActivityController<SetInfoMonitorActivity> setting = Robolectric.buildActivity(SetInfoMonitorActivity.class, set).setup();
        assertTrue("the level it opened with is sent first", Ui.waitFor(() -> level() == 2));

        ((RadioButton) setting.get().findViewById(R.id.radiobtn_no)).setChecked(true);
        assertTrue(Ui.waitFor(() -> level() == 1));
        // After pause and resume the screen is given a second to resend anything. The store must
        // still hold 1 and the radio button must still be on level 1, not on the intent's level 2.
        setting.pause().resume();
        Ui.settle(1000);
        assertEquals("the server keeps the chosen level", 1, level());
        assertTrue(((RadioButton) setting.get().findViewById(R.id.radiobtn_no)).isChecked());
    }

    @Test
    public void onlyThePrincipalMaySetTheLevel() {
        setLevel(2);
        // This login is not the principal's account used in the other tests.
        login("13800000002");
        // A one-element array lets the anonymous callback hand its result back out, since a local
        // captured by an inner class must be effectively final.
        String[] refusal = new String[1];
        // The request is sent straight through the API, bypassing any screen, so the refusal
        // tested here comes from the server.
        LorverioApi.getInstance().postOrgSetting(1, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                refusal[0] = "accepted";
            }

            @Override
            public void onError(int code, String message) {
                refusal[0] = message;
            }
        });
        assertTrue(Ui.waitFor(() -> refusal[0] != null));
        // The expected text is the server's error message. Had onSuccess run instead, it would
        // have recorded "accepted" and failed this check.
        assertEquals("只有园长可以设置信息监控", refusal[0]);
        assertEquals(2, level());
    }

    @Test
    public void principalAddsAndDeletesKeywords() {
        login("13800000001");
        Intent set = new Intent(RuntimeEnvironment.getApplication(), SetInfoMonitorActivity.class);
        set.putExtra(Constant.KEY_TYPE, "2.0");
        ActivityController<SetInfoMonitorActivity> setting = Robolectric.buildActivity(SetInfoMonitorActivity.class, set).setup();
        FlowTagsLayout tags = (FlowTagsLayout) setting.get().findViewById(R.id.flow_tags);
        // The store holds two keywords before this test adds one, so the layout is waited on until
        // both tags are drawn.
        assertTrue(Ui.waitFor(() -> tags.getChildCount() == 2));
        assertTrue("name and blocked count", Ui.screenText(setting.get()).contains("代购1"));

        setting.get().findViewById(R.id.imag_add_kword).performClick();
        Intent add = Ui.next(setting.get());
        assertEquals(AddKeyWordsActivity.class.getName(), add.getComponent().getClassName());
        ActivityController<AddKeyWordsActivity> adding = Robolectric.buildActivity(AddKeyWordsActivity.class, add).setup();
        EditText word = (EditText) adding.get().findViewById(R.id.edit_kwords);

        // Latin letters are refused on the device with a toast before any request is made, which
        // is why the next assertion needs no wait.
        word.setText("abc");
        tapAction(adding.get(), R.id.action_save);
        assertEquals("关键词类型为汉字", ShadowToast.getTextOfLatestToast());
        word.setText("广告");
        tapAction(adding.get(), R.id.action_save);
        // A keyword already on the server is refused only after the request answers, so this toast
        // is waited for, and the add screen must stay open.
        assertTrue(Ui.waitFor(() -> "关键词已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(adding.get().isFinishing());
        // Input is capped at eight characters: ten are typed, the field keeps the first eight, and
        // the counter reads 8/8.
        word.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", word.getText().toString());
        assertEquals("8/8", ((TextView) adding.get().findViewById(R.id.tv_limit_num)).getText().toString());
        word.setText("体罚");
        tapAction(adding.get(), R.id.action_save);
        // A new Chinese keyword is accepted by the server, the add screen finishes itself, and the
        // keyword is now in the store.
        assertTrue(Ui.waitFor(() -> adding.get().isFinishing()));
        assertTrue(server.store.find("keywords", "name", "体罚") != null);

        // The settings screen is cycled through pause and resume to reload its tags, which now
        // number three.
        setting.pause().resume();
        assertTrue(Ui.waitFor(() -> tags.getChildCount() == 3));
        // The edit icon puts the tags into delete mode, shown by each tag's delete marker becoming
        // visible. The third tag is the keyword just added.
        setting.get().findViewById(R.id.img_edit).performClick();
        assertTrue(Ui.waitFor(() -> tags.getChildCount() == 3
                && tags.getChildAt(2).findViewById(R.id.delete_tv).getVisibility() == View.VISIBLE));
        tags.getChildAt(2).findViewById(R.id.tv).performClick();
        // Tapping a tag in delete mode opens a confirmation naming that keyword. Confirming
        // removes it from the store, and the layout drops back to two tags.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_title)).getText().toString().contains("体罚"));
        confirm.findViewById(R.id.btn_sure).performClick();
        assertTrue(Ui.waitFor(() -> server.store.find("keywords", "name", "体罚") == null));
        assertTrue(Ui.waitFor(() -> tags.getChildCount() == 2));
        // tv_ok leaves delete mode, so the delete markers return to GONE.
        setting.get().findViewById(R.id.tv_ok).performClick();
        assertTrue(Ui.waitFor(() -> tags.getChildCount() == 2
                && tags.getChildAt(0).findViewById(R.id.delete_tv).getVisibility() == View.GONE));
    }

    @Test
    public void principalReviewsBlockedPostsUnblocksOneAndCallsAnAuthor() {
        setLevel(2);
        // A parent's post holding a keyword is blocked when published, as the server screens it.
        JsonObject post = new JsonObject();
        post.addProperty("feed_id", 1201);
        post.addProperty("type", 1);
        post.addProperty("content", "转让二手玩具，广告勿怪。");
        post.addProperty("creator_id", 103);
        // created_at is the current time in the store's date format, so this post counts toward
        // today's blocked total on the monitor screen.
        post.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.addProperty("dept_ids", "");
        // screen returns true when a keyword blocks the post. The post is then added to the feeds
        // table by hand, as publishing would do.
        assertTrue(SearchEndpoints.screen(server.store, post));
        server.store.list("feeds").add(post);

        login("13800000001");
        // Built without an intent, unlike the first test, because only the logged-in session is
        // needed to load the counts.
        ActivityController<NewsControllActivity> monitor = Robolectric.buildActivity(NewsControllActivity.class).setup();
        TextView count = (TextView) monitor.get().findViewById(R.id.tv_shield_num);
        assertTrue("today's blocked posts are counted", Ui.waitFor(() -> "1".equals(count.getText().toString())));
        assertTrue(Ui.waitFor(() -> Ui.screenText(monitor.get()).contains("转让二手玩具")));

        monitor.get().findViewById(R.id.rlayout_today_dynamic).performClick();
        Intent all = Ui.next(monitor.get());
        assertEquals(AllInfoMonitorActivity.class.getName(), all.getComponent().getClassName());
        ActivityController<AllInfoMonitorActivity> allPosts = Robolectric.buildActivity(AllInfoMonitorActivity.class, all).setup();
        RecyclerView list = feedList(allPosts.get());
        // At least two blocked posts are expected, this one and at least one other, and a row must
        // be laid out before its buttons can be clicked.
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 1));

        // Calling the author of the newest one offers the author's phone and opens the dialer.
        list.getChildAt(0).findViewById(R.id.item_feed_call).performClick();
        // The call dialog lists the author's contacts. Here it has one entry, and picking it
        // starts ACTION_DIAL with a tel: URI, which opens the dialer instead of placing the call.
        Dialog call = ShadowDialog.getLatestDialog();
        ListView contacts = (ListView) call.findViewById(R.id.lv_user);
        assertEquals(1, contacts.getAdapter().getCount());
        shadowOf(contacts).performItemClick(0);
        Intent dial = shadowOf(allPosts.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        // Unblocking it puts it back into the stream.
        int before = list.getAdapter().getItemCount();
        list.getChildAt(0).findViewById(R.id.item_feed_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Unblocking removes the blocked property from the stored feed rather than setting it to
        // false, hence the has() check.
        assertTrue(Ui.waitFor(() -> !server.store.find("feeds", "feed_id", 1201).has("blocked")));
        assertTrue(Ui.waitFor(() -> list.getAdapter().getItemCount() == before - 1));
        // The confirming toast uses the cancle_block string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cancle_block), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlockedPostsDetailOffersCallingAndUnblocking() {
        login("13800000001");
        ActivityController<AllInfoMonitorActivity> allPosts = Robolectric.buildActivity(AllInfoMonitorActivity.class).setup();
        RecyclerView list = feedList(allPosts.get());
        assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 1));
        Feed shown = ((FeedAdapter) list.getAdapter()).getItem(0);
        // The phone is looked up by the creator of whichever post sorts first, so the test does
        // not depend on a fixed post being at the top.
        String phone = server.store.find("users", "user_id", shown.getCreator().getUser_id()).get("phone").getAsString();
        list.getChildAt(0).findViewById(R.id.item_feed_content).performClick();
        Intent open = Ui.next(allPosts.get());
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FeedDetailActivity> detail = Robolectric.buildActivity(FeedDetailActivity.class, open).setup();
        // A post opened from the monitor list shows the call action on its detail screen.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.item_feed_call).getVisibility());

        detail.get().findViewById(R.id.item_feed_call).performClick();
        ListView contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_user);
        shadowOf(contacts).performItemClick(0);
        assertEquals("tel:" + phone, shadowOf(detail.get()).getNextStartedActivity().getDataString());
        Ui.settle(100); // ButterKnife takes the next click only once the looper has run

        detail.get().findViewById(R.id.item_feed_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Unblocking from the detail screen closes it once the request succeeds, after which the
        // stored feed has no blocked property.
        assertTrue(Ui.waitFor(() -> detail.get().isFinishing()));
        assertFalse(server.store.find("feeds", "feed_id", shown.getFeed_id()).has("blocked"));
    }

    @Test
    public void screeningFollowsTheLevelAndTheAuthorsRole() {
        JsonObject teacherPost = new JsonObject();
        teacherPost.addProperty("feed_id", 1301);
        teacherPost.addProperty("type", 1);
        teacherPost.addProperty("content", "代购");
        teacherPost.addProperty("creator_id", 102);
        setLevel(2);
        // Account 102 is a teacher in this store, and level 2 screens only other authors, so the
        // keyword alone does not block the post.
        assertFalse("teachers are not screened at level 2", SearchEndpoints.screen(server.store, teacherPost));
        setLevel(3);
        assertTrue(SearchEndpoints.screen(server.store, teacherPost));
        // At level 3 the same post is blocked, and screening records the id of the matched
        // keyword, 702, on the post.
        assertEquals(702, teacherPost.get("keyword_id").getAsLong());

        JsonObject parentPost = new JsonObject();
        parentPost.addProperty("type", 1);
        parentPost.addProperty("content", "代购");
        parentPost.addProperty("creator_id", 103);
        setLevel(1);
        // At level 1 screening is off, so nothing is flagged and no blocked property is added.
        assertFalse("nothing is screened at level 1", SearchEndpoints.screen(server.store, parentPost));
        assertNull(parentPost.get("blocked"));
        // Puts the shared store back at level 2 before the test ends.
        setLevel(2);
    }
}
