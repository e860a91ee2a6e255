/*
 * Drives the main screen under Robolectric against the test server from ServerTest. It logs in by
 * phone through the login screen and builds MainActivity from the Intent that screen starts.
 * Helpers read the bottom bar and the drawer by walking their child views, and join each text with
 * a trailing '|', so one expected string checks a whole list in order. Tests cover the tabs,
 * floating buttons and guide for each role, the unread badge fed by an EventBus post, the one-time
 * region download, the version dialog, the drawer links, the hotline confirm and the chat client
 * start. Tests that add server records remove them in a finally block.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.SystemManager;
import com.lorverio.core.model.system.RegionDao;
import com.lorverio.core.model.user.GroupMember;
import com.lorverio.core.mvp.ui.leave.ParentLeaveActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.ui.fragment.ConverFragment;
import com.lorverio.core.ui.fragment.DiscoverFragment;
import com.lorverio.core.ui.fragment.GrowFragment;
import com.lorverio.core.ui.fragment.HomeFragment;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.bottomtab.BottomNavigationBar;

import cn.leancloud.chatkit.LCChatKit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: what it does at start, its drawer, and its tabs and floating buttons, for each role. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends ServerTest {

    /** ButterKnife re-enables clicks through a posted message; it must run before the next test. */
    @After
    public void idle() {
        // Tests also call this between clicks on one screen, so each click finds its buttons
        // enabled again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    public static ActivityController<MainActivity> open(String phone) {
        // The login screen is built first; its started Intent carries whatever extras MainActivity
        // needs, so the main screen is never built from a bare Intent here.
        ActivityController<LoginActivity> login = Ui.login(phone);
        Intent next = Ui.next(login.get());
        // Checking the target here makes a login that goes elsewhere fail at this point, not later
        // as a missing view.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible, so views and the first
        // fragment exist when the caller looks.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Writes "first_login" as true before the main screen opens; tests that call this expect no
     * guide dialog, and the guide tests leave it unset so the guide shows.
     */
    private static void skipGuide() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    private static BottomNavigationBar tabs(MainActivity main) {
        return (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
    }

    /**
     * Each tab's first child is a ViewGroup whose second child is the label, so a layout change
     * inside BottomNavigationBar breaks these casts; three tabs give "A|B|C|" and an empty bar
     * gives "".
     */
    private static String labels(BottomNavigationBar bar) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) bar.getChildAt(i)).getChildAt(0);
            text.append(((TextView) content.getChildAt(1)).getText()).append('|');
        }
        return text.toString();
    }

    private static ListView drawerMenu(MainActivity main) {
        // The rows arrive after the screen opens; the result of the wait is not checked, so an
        // empty menu shows up in the caller's title assertions instead.
        ListView menu = (ListView) main.findViewById(R.id.scrollList);
        Ui.waitFor(() -> menu.getAdapter().getCount() > 0);
        return menu;
    }

    private static String titles(ListView menu) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row fresh from the adapter, so rows not
            // laid out on screen are read too.
            View row = menu.getAdapter().getView(i, null, menu);
            text.append(((TextView) row.findViewById(R.id.tv_menu_name)).getText()).append('|');
        }
        return text.toString();
    }

    private static int position(ListView menu, String title) {
        // String.split drops trailing empty strings, so "a|b|" becomes {"a", "b"} and indexes
        // match adapter positions; the first equal title wins.
        String[] all = titles(menu).split("\\|");
        for (int i = 0; i < all.length; i++) if (all[i].equals(title)) return i;
        // Lists every title in the failure message, so a renamed or missing item shows what the
        // server sent instead.
        throw new AssertionError(title + " not in " + titles(menu));
    }

    @Test
    public void principalGetsThreeTabsTheHomeTabAndThreeCreateButtons() {
        MainActivity main = open("13800000001").get();
        assertEquals("首页|发现|消息|", labels(tabs(main)));
        // The fragment in the main container after setup is the home tab's, read straight from the
        // fragment manager rather than through the bar.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        assertTrue(home.isVisible());
        assertEquals("园务", ((TextView) home.getView().findViewById(R.id.item1)).getText().toString());
        assertEquals("王园长", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("阳光幼儿园", ((TextView) main.findViewById(R.id.org_name)).getText().toString());

        // Each floating button is clicked in turn, with idle() in between so the next click is not
        // swallowed.
        main.findViewById(R.id.fab_tree).performClick();
        assertEquals(RecipeKindergartenerActivity.class.getName(), Ui.next(main).getComponent().getClassName());
        idle();
        main.findViewById(R.id.fab_two).performClick();
        Intent notice = Ui.next(main);
        assertEquals(NotifyCreateActivity.class.getName(), notice.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(2, notice.getIntExtra(Constant.KEY_TYPE, 0));
        idle();
        main.findViewById(R.id.fab_one).performClick();
        assertEquals(FeedCreateActivity.class.getName(), Ui.next(main).getComponent().getClassName());
    }

    @Test
    public void teacherTabsSwitchBetweenHomeDiscoverAndMessages() {
        MainActivity main = open("13800000002").get();
        BottomNavigationBar bar = tabs(main);
        assertEquals("首页|发现|消息|", labels(bar));
        assertEquals("班务", ((TextView) main.findViewById(R.id.item1)).getText().toString());
        // The teacher's floating menu has no third button, unlike the principal's.
        assertEquals(View.GONE, main.findViewById(R.id.fab_tree).getVisibility());

        // Tabs are switched by clicking the bar's child views; the settle gives the switch time to
        // finish before visibility is read.
        bar.getChildAt(1).performClick();
        Ui.settle(200);
        assertTrue(fragment(main, DiscoverFragment.class).isVisible());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
        // The screen's menu view is hidden off the home tab and shown again once the home tab
        // returns below.
        assertEquals(View.GONE, main.menu.getVisibility());
        bar.getChildAt(2).performClick();
        Ui.settle(200);
        assertTrue(fragment(main, ConverFragment.class).isVisible());
        assertFalse(fragment(main, DiscoverFragment.class).isVisible());
        bar.getChildAt(0).performClick();
        Ui.settle(200);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertEquals(View.VISIBLE, main.menu.getVisibility());
    }

    @Test
    public void parentGetsFourTabsWithFootprintsAndALeaveButton() {
        MainActivity main = open("13800000003").get();
        BottomNavigationBar bar = tabs(main);
        // The parent's bar has a fourth tab, so the message tab moves to index 3, which the badge
        // test relies on.
        assertEquals("首页|足迹|发现|消息|", labels(bar));
        assertEquals("班级", ((TextView) main.findViewById(R.id.item1)).getText().toString());
        assertEquals("大一班", ((TextView) main.findViewById(R.id.det_name)).getText().toString());
        // For a parent the second floating button is relabelled and opens the leave screen instead
        // of a notice.
        assertEquals("请假", ((FloatingActionButton) main.findViewById(R.id.fab_two)).getLabelText());
        main.findViewById(R.id.fab_two).performClick();
        assertEquals(ParentLeaveActivity.class.getName(), Ui.next(main).getComponent().getClassName());

        bar.getChildAt(1).performClick();
        Ui.settle(200);
        // The second tab of the parent's bar is GrowFragment, not the discover tab a teacher gets
        // there.
        assertTrue(fragment(main, GrowFragment.class).isVisible());
        assertFalse(fragment(main, HomeFragment.class).isVisible());
    }

    @Test
    public void unreadChatMessagesShowOnTheMessageTab() {
        MainActivity main = open("13800000003").get();
        android.view.ViewGroup messages = (android.view.ViewGroup) tabs(main).getChildAt(3);
        // The message tab holds its content and a badge TextView, the badge being the second
        // child.
        assertEquals(2, messages.getChildCount());
        TextView badge = (TextView) messages.getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        // The badge is checked right after the post, with no settle, so the subscriber must run
        // during the post; it shows unread minus read, 5 - 2 = 3.
        EventBus.getDefault().post(new Gson().fromJson("{\"unreadmsg\": 5, \"readmsg\": 2}", GroupMember.class));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    /**
     * Returns the first fragment of the type the manager holds, hidden or not, so visibility is
     * asserted separately; throws when none was ever added.
     */
    private static <T extends android.support.v4.app.Fragment> T fragment(MainActivity main, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void regionListIsDownloadedOnceIntoTheRegionTable() {
        skipGuide();
        open("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        RegionDao regions = BaseApplication.getDaoSession(app).getRegionDao();
        // Waits for all eight regions to be written; the two queries below then check the parent
        // links, three top-level rows with PARENT_ID -1 and two under one province.
        Ui.waitFor(() -> regions.count() == 8);
        assertEquals(8, regions.count());
        assertEquals(3, regions.queryRaw("WHERE PARENT_ID = -1").size());
        assertEquals(2, regions.queryRaw("WHERE PARENT_ID = ?", "440000").size());

        // A ninth region is added on the server and a second login follows; the count staying at 8
        // shows the download is skipped once the table has rows.
        JsonObject more = new JsonObject();
        more.addProperty("id", 310000);
        more.addProperty("name", "上海市");
        server.store.list("regions").add(more);
        try {
            open("13800000002");
            Ui.settle(500);
            assertEquals("the table is filled only when empty", 8, regions.count());
        } finally {
            // Puts the shared region list back so the store looks the same to other tests.
            server.store.list("regions").remove(more);
        }
    }

    @Test
    public void newerVersionOffersTheDownload() {
        skipGuide();
        JsonObject version = new JsonObject();
        version.addProperty("platform", "android");
        // The version code must rank above the app's own for the dialog to appear; the url is
        // relative and the download joins it to server.url().
        version.addProperty("code", 71);
        version.addProperty("name", "3.5.0");
        version.addProperty("url", "/upyun/apk/lorverio_71.apk");
        version.addProperty("change_logs", "修复问题");
        server.store.list("app_versions").add(version);
        try {
            MainActivity main = open("13800000001").get();
            // Other dialogs may show first, so the wait is on an AlertDialog specifically.
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The message joins the version name and change log on two lines.
            assertEquals("最新版本：3.5.0\n更新内容：修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one download request must be queued, under the id SystemManager keeps, and
            // its URI is the server's base followed by the relative path.
            assertEquals(1, shadowOf(downloads).getRequestCount());
            assertEquals(server.url() + "/upyun/apk/lorverio_71.apk", shadowOf(shadowOf(downloads).getRequest(SystemManager.MY_DOWNLOAD_ID)).getUri().toString());
        } finally {
            // Removes the added version so later tests do not get the update offer.
            server.store.list("app_versions").remove(version);
        }
    }

    @Test
    public void sameVersionOffersNothing() {
        skipGuide();
        // The guide is skipped, so any dialog at all within the second would be an update offer.
        open("13800000002");
        Ui.settle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void roleGuideIsShownOnceAndStepsThroughSixPictures() {
        // No skipGuide here: the first open of a fresh preference store shows the guide at once,
        // without waiting.
        open("13800000003");
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertEquals("家长引导 1/6", guide.findViewById(R.id.image_1).getContentDescription().toString());
        int[] images = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5, R.id.image_6};
        // Each of the six images must be visible when reached and is clicked in order; the sixth
        // click closes the dialog.
        for (int i = 0; i < images.length; i++) {
            assertEquals(View.VISIBLE, guide.findViewById(images[i]).getVisibility());
            guide.findViewById(images[i]).performClick();
        }
        assertFalse(guide.isShowing());

        // Counting shown dialogs, rather than reading the latest, detects a second guide even if
        // it closed at once.
        int shown = ShadowDialog.getShownDialogs().size();
        open("13800000003");
        Ui.settle(300);
        assertEquals("no second guide", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void principalsGuideIsTheKindergartensOne() {
        open("13800000001");
        // The guide's pictures differ by role; the first image's content description tells which
        // set is shown.
        assertEquals("园长引导 1/6", ShadowDialog.getLatestDialog().findViewById(R.id.image_1).getContentDescription().toString());
    }

    @Test
    public void drawerMenuComesFromTheServerByRoleAndOpensItsScreens() {
        skipGuide();
        MainActivity main = open("13800000001").get();
        // The drawer is opened through R.id.circle before the menu is read; the items come from
        // the server and vary by role.
        main.findViewById(R.id.circle).performClick();
        ListView menu = drawerMenu(main);
        assertEquals("我的消息|我的收藏|草稿箱|定时任务|考勤卡管理|设置|", titles(menu));

        // Items are clicked by title, so reordering on the server breaks only the full-list check
        // above.
        shadowOf(menu).performItemClick(position(menu, "设置"));
        assertEquals(SettingActivity.class.getName(), Ui.next(main).getComponent().getClassName());
        shadowOf(menu).performItemClick(position(menu, "考勤卡管理"));
        Intent web = Ui.next(main);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("考勤卡管理", web.getStringExtra(Constant.KEY_TITLE));
        // The web item's title and page address come from the server, the address prefixed with
        // the server's base URL.
        assertEquals(server.url() + "/page/about", web.getStringExtra(Constant.KEY_URL));
        shadowOf(menu).performItemClick(position(menu, "我的收藏"));
        assertEquals(FavorFeedListActivity.class.getName(), Ui.next(main).getComponent().getClassName());

        main.findViewById(R.id.circleimageview).performClick();
        assertEquals(AccountInfoActivity.class.getName(), Ui.next(main).getComponent().getClassName());
        // idle() before the next click keeps it from being dropped.
        idle();
        main.findViewById(R.id.imageView).performClick();
        Intent homepage = Ui.next(main);
        assertEquals(HomePageActivity.class.getName(), homepage.getComponent().getClassName());
        // The home page is opened for the logged-in principal's own account, 101 in the store.
        assertEquals(101L, homepage.getLongExtra("account_id", 0));
    }

    @Test
    public void parentsDrawerHasFamilyAccountsAndSeveralAccountsMaySwitchRole() {
        skipGuide();
        ListView menu = drawerMenu(open("13800000003").get());
        assertEquals("我的消息|我的收藏|草稿箱|亲友账号|设置|", titles(menu));

        // Giving user 4 a current_account_id in the store before login makes that user's drawer
        // offer the role switch; the change is not undone.
        server.store.find("users", "user_id", 4).addProperty("current_account_id", 104);
        MainActivity main = open("13800000004").get();
        menu = drawerMenu(main);
        assertTrue(titles(menu).contains("切换身份|"));
        shadowOf(menu).performItemClick(position(menu, "切换身份"));
        assertEquals(SettingRoleActivity.class.getName(), Ui.next(main).getComponent().getClassName());
    }

    @Test
    public void hotlineIsDialledOnlyAfterConfirming() {
        skipGuide();
        MainActivity main = open("13800000002").get();
        // The dial Intent must only follow the confirm button; cancelling closes the dialog and
        // starts nothing.
        main.findViewById(R.id.number).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.sure_call_phone), ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();

        main.findViewById(R.id.number).performClick();
        // A second click builds a new dialog rather than reshowing the cancelled one.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than calling it.
        assertEquals("tel:5550100", dial.getData().toString());
    }

    @Test
    public void startingTheMainScreenOpensTheUsersChatClient() {
        skipGuide();
        open("13800000003");
        // The chat client is opened in the background, so the test waits until LCChatKit reports
        // the user id as text, then checks the client carries the same id.
        assertTrue(Ui.waitFor(() -> "3".equals(LCChatKit.getInstance().getCurrentUserId())));
        assertEquals("3", LCChatKit.getInstance().getClient().getClientId());
    }
}
