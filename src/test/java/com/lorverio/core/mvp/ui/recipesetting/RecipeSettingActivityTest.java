/*
 * Checks the meal settings screen opened from the recipes screen's settings button. The screen
 * loads the stored config into a meal-count choice and one name field per meal, and saving posts
 * the count and names. openSettings returns only after the first name field is filled. config
 * reads the stored recipe_configs entry for org 1, so tests can compare it before and after a
 * save. A blank name is stopped on the screen with a toast, while duplicate names are sent and
 * refused by the server.
 */
package com.lorverio.core.mvp.ui.recipesetting;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The number of meals a day and their names. */
@RunWith(RobolectricTestRunner.class)
public class RecipeSettingActivityTest extends ServerTest {

    /**
     * Clearing stored weeks makes the recipes show one tab, which open(1) requires.
     */
    private static ActivityController<RecipeSettingActivity> openSettings() {
        Recipes.clear(server);
        Recipes.login("13800000001");
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(1);
        Recipes.tap(recipes.get().findViewById(R.id.fab_setting));
        ActivityController<RecipeSettingActivity> setting = Recipes.follow(recipes.get(), RecipeSettingActivity.class);
        EditText one = (EditText) setting.get().findViewById(R.id.edit_one);
        // The name fields are filled only after the config loads, so the test waits for edit_one
        // to have text.
        Ui.waitFor(() -> one.getText().length() > 0);
        return setting;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the server's copy, so a save that was never sent leaves it untouched.
     */
    private static JsonObject config() {
        return server.store.find("recipe_configs", "org_id", 1);
    }

    /**
     * The loaded config has three meals, 早餐, 午餐 and 午点: tv_three is selected and the fourth row is
     * hidden. Choosing four shows that row. Renaming breakfast and naming the fourth meal must
     * store meal_num 4 and the names in field order.
     */
    @Test
    public void principalChoosesFourMealsAndNamesThem() {
        ActivityController<RecipeSettingActivity> setting = openSettings();
        Activity screen = setting.get();
        assertEquals("早餐", ((EditText) screen.findViewById(R.id.edit_one)).getText().toString());
        assertEquals("午点", ((EditText) screen.findViewById(R.id.edit_three)).getText().toString());
        assertTrue(screen.findViewById(R.id.tv_three).isSelected());
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_forth_recipe).getVisibility());

        Recipes.tap(screen.findViewById(R.id.tv_four));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_forth_recipe).getVisibility());
        type(screen, R.id.edit_one, "早饭");
        type(screen, R.id.edit_four, "晚餐");
        Recipes.menu((Toolbar) screen.findViewById(R.id.toolbar), R.id.action_save);
        // Finishing marks a save the server accepted.
        Ui.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(4, config().get("meal_num").getAsInt());
        assertEquals("[\"早饭\",\"午餐\",\"午点\",\"晚餐\"]", config().get("meal_names").toString());
        // The renamed breakfast keeps its dishes.
        assertEquals("早饭", server.store.find("dishes", "dish_id", 501).get("meal_name").getAsString());
    }

    /**
     * Choosing five meals while naming only the fourth leaves the fifth name blank. The screen
     * shows its toast straight away and sends nothing.
     */
    @Test
    public void anEmptyNameIsNotSent() {
        ActivityController<RecipeSettingActivity> setting = openSettings();
        String before = config().toString();
        Recipes.tap(setting.get().findViewById(R.id.tv_five));
        type(setting.get(), R.id.edit_four, "晚餐");
        Recipes.menu((Toolbar) setting.get().findViewById(R.id.toolbar), R.id.action_save);
        assertEquals("亲，信息不完整不能保存哦！", ShadowToast.getTextOfLatestToast());
        // Idles 300 ms so that any late request would have had time to change the stored config.
        Ui.settle(300);
        assertFalse(setting.get().isFinishing());
        // Comparing the whole JSON text catches any change at all.
        assertEquals(before, config().toString());
    }

    /**
     * Copying the second name into the third gives two meals the same name. No field is blank, so
     * the request goes out, and the server's refusal 餐名不能重复 shows as a toast.
     */
    @Test
    public void twoMealsWithOneNameAreRefusedByTheServer() {
        ActivityController<RecipeSettingActivity> setting = openSettings();
        String before = config().toString();
        type(setting.get(), R.id.edit_three, ((EditText) setting.get().findViewById(R.id.edit_two)).getText().toString());
        Recipes.menu((Toolbar) setting.get().findViewById(R.id.toolbar), R.id.action_save);
        Ui.waitFor(() -> "餐名不能重复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("餐名不能重复", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.get().isFinishing());
        assertEquals(before, config().toString());
    }
}
