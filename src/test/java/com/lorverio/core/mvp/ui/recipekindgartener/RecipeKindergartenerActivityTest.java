/*
 * Checks the week tabs of the recipes screen. The principal reaches it through the home screen's
 * button and sees one tab per stored week plus the current week, which is preselected and marked
 * 本周, with the menu visible. A parent sees only the weeks stored for their class, and the menu is
 * hidden. tab builds the expected label from ISO dates.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weekly recipes, a tab per week with the current week chosen. */
@RunWith(RobolectricTestRunner.class)
public class RecipeKindergartenerActivityTest extends ServerTest {

    /**
     * substring(5) drops the "yyyy-" prefix but keeps the zero padding, so a Monday of month 3,
     * day 2 gives "03-02~03-08".
     */
    private static String tab(LocalDate monday) {
        return monday.toString().substring(5) + "~" + monday.plusDays(6).toString().substring(5);
    }

    /**
     * Only last week is stored, so two tabs are expected: last week first, then the current week.
     */
    @Test
    public void principalOpensRecipesFromTheHomeButtonAndSeesTheCurrentWeek() {
        Recipes.clear(server);
        LocalDate last = Recipes.monday(-1);
        Recipes.week(server, last, "0", "{\"1\": [{\"meal_name\": \"早餐\", \"dish_ids\": [501, 502]}, {\"meal_name\": \"午餐\", \"dish_ids\": [511, 512]}],"
                + " \"2\": [{\"meal_name\": \"早餐\", \"dish_ids\": [503]}, {\"meal_name\": \"午餐\", \"dish_ids\": [511, 513]}, {\"meal_name\": \"午点\", \"dish_ids\": [521]}]}");
        Recipes.login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Recipes.tap(main.get().findViewById(R.id.fab_tree));
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.follow(main.get(), RecipeKindergartenerActivity.class);
        TabLayout tabs = (TabLayout) recipes.get().findViewById(R.id.tabs);
        // The tabs come from the server, so the test waits for the count before reading labels.
        Ui.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(tab(last), tabs.getTabAt(0).getText().toString());
        assertEquals(tab(Recipes.monday(0)) + "(本周)", tabs.getTabAt(1).getText().toString());
        // The pager starts on the current week, at index 1.
        assertEquals(1, ((ViewPager) recipes.get().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, recipes.get().findViewById(R.id.menu).getVisibility());

        // Each day is listed as its weekday character, then its MM-dd date, then each meal name
        // followed by its dishes. The listing uses these ids: 501 小米粥, 502 鸡蛋, 511 米饭, 512 番茄炒蛋,
        // 503 花卷, 513 红烧鸡块, 521 苹果.
        tabs.getTabAt(0).select();
        Ui.waitFor(() -> Ui.screenText(recipes.get()).contains("红烧鸡块"));
        String text = Ui.screenText(recipes.get());
        assertTrue(text, text.contains("一\n" + last.toString().substring(5) + "\n早餐\n小米粥\n鸡蛋\n午餐\n米饭\n番茄炒蛋"));
        assertTrue(text, text.contains("二\n" + last.plusDays(1).toString().substring(5) + "\n早餐\n花卷\n午餐\n米饭\n红烧鸡块\n午点\n苹果"));
    }

    /**
     * open(2) demands exactly two tabs, with next week's class "11" recipe at index 1. That means
     * the class "12" week, two weeks ahead, is not listed for this account.
     */
    @Test
    public void parentSeesTheWeeksOfTheirClassOnlyAndCannotChangeThem() {
        Recipes.clear(server);
        LocalDate next = Recipes.monday(1);
        Recipes.week(server, next, "11", "{\"1\": [{\"meal_name\": \"早餐\", \"dish_ids\": [502]}]}");
        Recipes.week(server, Recipes.monday(2), "12", "{\"1\": [{\"meal_name\": \"早餐\", \"dish_ids\": [503]}]}");
        Recipes.login("13800000003");
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(2);
        TabLayout tabs = (TabLayout) recipes.get().findViewById(R.id.tabs);
        assertEquals(tab(next), tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, recipes.get().findViewById(R.id.menu).getVisibility());
    }
}
