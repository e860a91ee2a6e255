/*
 * Tests the recipe shown on a parent's home by adding records straight into the test server's
 * shared store. Each test saves a recipe for this week with two meals under today's day number,
 * logs in, launches MainActivity and waits for the list to fill or the title to hide. With
 * class_types "0" both meals show, and with "12" the list stays empty and its title is gone. The
 * @After removes this week's record, so no test sees another's recipe.
 */
package com.lorverio.core.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;
import com.lorverio.core.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A parent's home shows today's meals of the week's recipe (GET /recipe/list_today). */
@RunWith(RobolectricTestRunner.class)
public class TodayRecipeTest extends ServerTest {

    @After
    public void forgetThisWeek() {
        // Finds the record by its begin date, this week's Monday, and removes it from the recipes
        // list.
        server.store.list("recipes").remove(server.store.find("recipes", "begin", Recipes.monday(0).toString()));
    }

    private static void saveThisWeek(String classTypes) {
        // ISO day of week, from Monday as 1 to Sunday as 7, is used as the key under days so the
        // recipe covers today whatever day the test runs.
        int today = LocalDate.now().getDayOfWeek().getValue();
        // Meals list dish ids, not names; the rows later expect the ids shown as names joined by
        // commas, for example 501 and 502 as 小米粥,鸡蛋.
        server.store.list("recipes").add(new JsonParser().parse("{\"org_id\": 1, \"begin\": \"" + Recipes.monday(0) + "\", \"class_types\": \""
                + classTypes + "\", \"days\": {\"" + today + "\": [{\"meal_name\": \"早餐\", \"dish_ids\": [501, 502]},"
                + " {\"meal_name\": \"午餐\", \"dish_ids\": [511, 513]}]}}"));
    }

    @Test
    public void parentsHomeShowsTodaysMeals() {
        saveThisWeek("0");
        Recipes.login("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView meals = (RecyclerView) main.get().findViewById(R.id.recycler_recipe);
        // The recipe loads asynchronously, so this waits for both meals to reach the adapter
        // before reading any row.
        Ui.waitFor(() -> meals.getAdapter().getItemCount() == 2);
        assertEquals(2, meals.getAdapter().getItemCount());
        // A row reads as the meal name, then its dishes, each followed by a newline, as row builds
        // it.
        assertEquals("早餐\n小米粥,鸡蛋\n", row(meals, 0));
        assertEquals("午餐\n米饭,红烧鸡块\n", row(meals, 1));
        // isShown holds only when the view and all of its ancestors are visible.
        assertTrue("the recipe is on a parent's home", meals.isShown() && main.get().findViewById(R.id.tv_today_recipe).isShown());
    }

    /** What the home's recipe list shows in a row on screen. */
    private static String row(RecyclerView list, int position) {
        // The adapter count can reach 2 before rows are laid out, so this waits for a child at
        // this index. getChildAt counts on-screen children, which match adapter positions only
        // while the list sits at its top.
        Ui.waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_recipe_name, R.id.tv_recipe_details}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void aRecipeForAnotherClassIsNotShown() {
        // This is the same login as the other test, but the record carries class_types "12"
        // instead of "0".
        saveThisWeek("12");
        Recipes.login("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View title = main.get().findViewById(R.id.tv_today_recipe);
        Ui.waitFor(() -> title.getVisibility() == View.GONE);
        assertEquals(View.GONE, title.getVisibility());
        // A hidden title goes with an empty list, not just an empty screen area.
        assertEquals(0, ((RecyclerView) main.get().findViewById(R.id.recycler_recipe)).getAdapter().getItemCount());
    }
}
