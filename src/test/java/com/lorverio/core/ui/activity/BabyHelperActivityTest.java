package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The baby helper (only the unused find page opens it): four tabs, each listing the helper articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BabyHelperActivityTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    @Test
    public void showsTheTabsAndTheHelperArticles() {
        Steps.login("13800000003");
        BabyHelperActivity screen = Robolectric.buildActivity(BabyHelperActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("学说英语", tabs.getTabAt(3).getText().toString());
        assertTrue(Ui.waitFor(() -> Ui.screenText(screen).contains("冬天如何预防感冒")));
        assertTrue(Ui.screenText(screen).contains("如何培养宝宝的阅读习惯"));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertTrue(tabs.getTabAt(3).isSelected());
    }
}
