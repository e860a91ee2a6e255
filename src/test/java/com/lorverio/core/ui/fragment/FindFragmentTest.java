/*
 * Shows the find page alone in a bare FragmentActivity for each role and checks which top entries
 * are visible and what each menu item starts. Menu items are located by their exact title text
 * through a depth-first walk of the window's views, and the clickable item is taken to be that
 * text's parent. opened() clicks, lets the screen settle and reads the next started activity,
 * returning null when nothing was started. host() is package-visible and is also used by the feed
 * search test.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.mvp.ui.growup.BabyListActivity;
import com.lorverio.core.mvp.ui.growup.KinderGartenGrowFileActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.ui.activity.ActiveTagActivity;
import com.lorverio.core.ui.activity.BabyHelperActivity;
import com.lorverio.core.ui.activity.SchoolContactActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The find page nothing shows: the top entries by role and one card per group of the user's school menu. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    /** Shows the fragment alone in a plain host screen. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Ui.settle(50);
        return host;
    }

    private static View item(FragmentActivity host, String title) {
        // The item is the parent of the TextView with the given title, assumed here to be the
        // clickable row; an unknown title gives null from find and fails on getParent.
        return (View) find(host.getWindow().getDecorView(), title).getParent();
    }

    /**
     * Depth-first and in child order, so the first exact, case-sensitive match wins; returns null
     * when no TextView shows exactly that text.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String opened(FragmentActivity host, View view) {
        view.performClick();
        Ui.settle(50);
        // getNextStartedActivity takes the intent off Robolectric's queue, so later calls see only
        // newer starts; null means the click started nothing.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPrincipalSeesEveryEntryAndTheMenusOpenTheirScreens() {
        Steps.login("13800000001");
        FragmentActivity host = host(FindFragment.getInstance());
        LinearLayout cards = (LinearLayout) host.findViewById(R.id.find_layout_main);
        // One card per menu group, and the principal's menu has two groups.
        assertEquals(2, cards.getChildCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.textview_info).getVisibility());

        assertEquals(KinderGartenGrowFileActivity.class.getName(), opened(host, host.findViewById(R.id.textview_grow)));
        assertEquals(ActiveTagActivity.class.getName(), opened(host, host.findViewById(R.id.textview_tag)));
        assertEquals(RecipeKindergartenerActivity.class.getName(), opened(host, item(host, "每周食谱")));
        assertEquals(BabyHelperActivity.class.getName(), opened(host, item(host, "宝宝助手")));

        item(host, "校园通讯录").performClick();
        Intent contacts = shadowOf(host).getNextStartedActivity();
        assertEquals(SchoolContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("校园通讯录", contacts.getStringExtra("title"));

        item(host, "关于我们").performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra is the bare path "/page/about", with no server address in front.
        assertEquals("/page/about", web.getStringExtra("url"));
        assertEquals("关于我们", web.getStringExtra("title"));

        // The placeholder item must start no activity at all.
        assertNull(opened(host, item(host, "敬请期待")));
    }

    @Test
    public void aTeacherGetsTheClassGrowthAndNoRecipeEditing() {
        Steps.login("13800000002");
        FragmentActivity host = host(FindFragment.getInstance());
        // For a teacher the info entry is hidden, the growth entry opens the class list of
        // children, and the weekly recipe item starts nothing.
        assertEquals(View.GONE, host.findViewById(R.id.textview_info).getVisibility());
        assertEquals(BabyListActivity.class.getName(), opened(host, host.findViewById(R.id.textview_grow)));
        assertNull(opened(host, item(host, "每周食谱")));
    }

    @Test
    public void aParentSeesOnlyTheMenus() {
        Steps.login("13800000003");
        FragmentActivity host = host(FindFragment.getInstance());
        // A parent has neither the growth nor the tag entry, but still gets the two menu cards.
        assertEquals(View.GONE, host.findViewById(R.id.textview_grow).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.textview_tag).getVisibility());
        assertEquals(2, ((LinearLayout) host.findViewById(R.id.find_layout_main)).getChildCount());
        assertEquals(true, host.findViewById(R.id.find_layout_main).isShown());
    }
}
