/*
 * Opens the Discover tab for each role and checks the category list, the featured slots and the
 * banner, and which screen each of them starts. discover() logs in, taps the tab at the position
 * given for the role, waits until both the categories and the slot texts have loaded, and then
 * lays the view out at a fixed size so rows and banner pages can be clicked and read. Taps are
 * checked through the next started intent of the main screen. The helpers are public or
 * package-visible so other tests can open the tab the same way.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.os.Looper;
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
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.activity.MainTest;
import com.lorverio.core.ui.activity.SecondClassifyActivity;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.bottomtab.BottomNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab shows the banner, the featured slots of the role and the categories, and opens them. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest extends ServerTest {

    @Before
    public void skipGuide() {
        // Sets the first_login preference before every test so the login lands on the main screen
        // in a known state.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
    }

    @After
    public void idle() {
        // Also called in the middle of a test to let the work from one tap finish before the next
        // tap.
        Ui.settle(100);
    }

    /** Logs in, taps the Discover tab (the given position of the tab bar) and waits for the categories. */
    public static View discover(String phone, int tab) {
        MainActivity main = MainTest.open(phone).get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(tab).performClick();
        Ui.settle(100);
        DiscoverFragment fragment = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DiscoverFragment) fragment = (DiscoverFragment) shown;
        }
        // If no DiscoverFragment is attached, fragment is still null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertTrue(fragment.isVisible());
        View view = fragment.getView();
        RecyclerView categories = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The categories and the slots load separately, so the test waits for both (three
        // categories and a non-empty tv_football text) before laying out.
        Ui.waitFor(() -> categories.getAdapter().getItemCount() == 3 && text(view, R.id.tv_football).length() > 0);
        layout(view);
        return view;
    }

    public static void layout(View view) {
        // An exact 1080×1920 measure and layout makes the RecyclerView create its view holders and
        // the ViewPager its pages, which clicks and reads need.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins the category names in adapter order with a trailing '|', e.g. "育儿知识|亲子游戏|健康饮食|"; rows
     * must already be laid out or the holder lookup returns null.
     */
    static String categories(View view) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_find)).append('|');
        }
        return names.toString();
    }

    public static Intent tapCategory(View view, int position) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The cast holds because the view's context is the MainActivity that hosts the tab; the
        // intent returned is the next activity that screen started.
        return Ui.next((MainActivity) view.getContext());
    }

    @Test
    public void teacherSeesBannerSlotsAndCategoriesAndOpensThem() {
        View view = discover("13800000002", 1);
        MainActivity main = (MainActivity) view.getContext();
        assertEquals("育儿知识|亲子游戏|健康饮食|", categories(view));
        assertEquals("习惯养成", text(view, R.id.tv_move_baby));
        assertEquals("亲子游戏", text(view, R.id.tv_grow_file));
        assertEquals("健康饮食", text(view, R.id.tv_football));

        ViewPager banner = (ViewPager) view.findViewById(R.id.slider_banner_pager);
        // The banner adapter is set after its own request, later than the categories, so it gets
        // its own wait.
        Ui.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.llayout).getVisibility());
        // A second layout pass creates the banner pages that arrived after the first one.
        layout(view);
        banner.getChildAt(0).performClick();
        Intent ad = Ui.next(main);
        assertEquals(BaseWebViewActivity.class.getName(), ad.getComponent().getClassName());
        // Only the path ending is checked, since the banner URL is built on the test server's
        // address.
        assertTrue(ad.getStringExtra(Constant.KEY_URL).endsWith("/page/about"));
        idle();

        Intent category = tapCategory(view, 0);
        assertEquals(SecondClassifyActivity.class.getName(), category.getComponent().getClassName());
        // The first category sends its name as "msg", its key "1", and KEY_TYPE true; the second
        // sends KEY_TYPE false, which is checked with true as the default so a missing extra would
        // fail.
        assertEquals("育儿知识", category.getStringExtra("msg"));
        assertEquals("1", category.getStringExtra("key"));
        assertTrue(category.getBooleanExtra(Constant.KEY_TYPE, false));
        assertEquals(false, tapCategory(view, 1).getBooleanExtra(Constant.KEY_TYPE, true));
        idle();

        view.findViewById(R.id.ll_two).performClick();
        Intent slot = Ui.next(main);
        assertEquals(BaseWebViewActivity.class.getName(), slot.getComponent().getClassName());
        // Unlike the banner, the slot URL is compared in full: the server address plus the article
        // path with id 4.
        assertEquals(server.url() + "/page/article?id=4", slot.getStringExtra(Constant.KEY_URL));
        assertEquals("亲子游戏", slot.getStringExtra(Constant.KEY_TITLE));
        idle();
        view.findViewById(R.id.ll_one).performClick();
        assertEquals(AbilityTrainingActivity.class.getName(), Ui.next(main).getComponent().getClassName());
    }

    @Test
    public void principalGetsTheTwoWebSlotsOnly() {
        View view = discover("13800000001", 1);
        // For the principal the first slot is hidden and the third one opens the article with id
        // 5.
        assertEquals(View.GONE, view.findViewById(R.id.ll_one).getVisibility());
        assertEquals("亲子游戏", text(view, R.id.tv_grow_file));
        assertEquals("健康饮食", text(view, R.id.tv_football));
        view.findViewById(R.id.ll_three).performClick();
        Intent slot = Ui.next((MainActivity) view.getContext());
        assertEquals(server.url() + "/page/article?id=5", slot.getStringExtra(Constant.KEY_URL));
    }

    @Test
    public void withoutDiscoverAdsTheBannerIsHidden() {
        // For the length of this test every ad of type 5 is retyped to 50, so no ad of type 5 is
        // left; the finally block sets them back to 5 for later tests.
        server.store.list("ads").forEach(ad -> {
            if (ad.getAsJsonObject().get("type").getAsInt() == 5) ad.getAsJsonObject().addProperty("type", 50);
        });
        try {
            View view = discover("13800000003", 2);
            // The banner area is hidden only after the ad request returns empty, so the test waits
            // for GONE before asserting it.
            Ui.waitFor(() -> view.findViewById(R.id.llayout).getVisibility() == View.GONE);
            assertEquals(View.GONE, view.findViewById(R.id.llayout).getVisibility());
            assertEquals("育儿知识|亲子游戏|健康饮食|", categories(view));
        } finally {
            server.store.list("ads").forEach(ad -> {
                if (ad.getAsJsonObject().get("type").getAsInt() == 50) ad.getAsJsonObject().addProperty("type", 5);
            });
        }
    }
}
