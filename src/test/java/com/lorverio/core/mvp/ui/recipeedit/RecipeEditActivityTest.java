/*
 * Checks editing a stored week's recipe against the server. The recipes screen's edit button hands
 * the chosen week to RecipeEditActivity in the "msg" extra. The editor ticks that week's saved
 * dishes, and saving rewrites only what changed. The editor then returns the week under "key" so
 * the recipes reload it. Weeks are seeded straight into the server store with Recipes.week, and
 * editWeek opens the editor on a given week string without passing through the recipes screen.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A week's recipe is edited day by day; days left alone keep their dishes. */
@RunWith(RobolectricTestRunner.class)
public class RecipeEditActivityTest extends ServerTest {

    @Test
    public void principalEditsTheChosenWeekFromTheRecipes() {
        LocalDate next = Recipes.monday(1);
        Recipes.clear(server);
        // Seeds next week with 鸡蛋 (502) for Monday breakfast and 番茄炒蛋 (512) for Tuesday lunch.
        // After the clear, the recipes then open with two tabs.
        Recipes.week(server, next, "0", "{\"1\": [{\"meal_name\": \"早餐\", \"dish_ids\": [502]}], \"2\": [{\"meal_name\": \"午餐\", \"dish_ids\": [512]}]}");
        Recipes.login("13800000001");
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(2);
        ((TabLayout) recipes.get().findViewById(R.id.tabs)).getTabAt(1).select();
        Recipes.settle();
        // Tab 1 holds next week, as the "msg" check on the started intent confirms.
        Recipes.tap(recipes.get().findViewById(R.id.fab_edit));
        Intent request = Ui.next(recipes.get());
        assertEquals(next.toString(), request.getStringExtra("msg"));
        // Built from the captured intent rather than through follow, so that the same request can
        // later be passed to receiveResult.
        ActivityController<RecipeEditActivity> editor = org.robolectric.Robolectric.buildActivity(RecipeEditActivity.class, request).setup();

        View page = editor.get().findViewById(R.id.frame);
        // The page counts as loaded once 鸡蛋 shows ticked.
        Ui.waitFor(() -> Recipes.find(page, "鸡蛋") != null && Recipes.find(page, "鸡蛋").isSelected());
        assertTrue("the saved dish is ticked", Recipes.find(page, "鸡蛋").isSelected());
        assertFalse(Recipes.find(page, "花卷").isSelected());
        // Swapping 鸡蛋 for 花卷 turns Monday breakfast from [502] into [503]. Tuesday is never
        // touched, so its 512 lunch must survive the save.
        Recipes.tap(page, "鸡蛋");
        Recipes.tap(page, "花卷");
        Recipes.menu((Toolbar) editor.get().findViewById(R.id.toolbar), R.id.action_save);
        Ui.waitFor(() -> editor.get().isFinishing());

        JsonObject days = server.store.find("recipes", "begin", next.toString()).getAsJsonObject("days");
        assertEquals("[{\"meal_name\":\"早餐\",\"dish_ids\":[503]}]", days.get("1").toString());
        assertEquals("[{\"meal_name\":\"午餐\",\"dish_ids\":[512]}]", days.get("2").toString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        Intent result = shadowOf(editor.get()).getResultIntent();
        // The result names the edited week under "key", in the same zero-padded form as the
        // request.
        assertEquals(next.toString(), result.getStringExtra("key"));

        // The recipes reload the edited week.
        shadowOf(recipes.get()).receiveResult(request, Activity.RESULT_OK, result);
        Ui.waitFor(() -> Ui.screenText(recipes.get()).contains("花卷"));
        assertTrue(Ui.screenText(recipes.get()).contains("花卷"));
    }

    /** Logs in as the principal and opens the editor on the week the text names. */
    private static ActivityController<RecipeEditActivity> editWeek(String week) {
        Recipes.login("13800000001");
        // Builds the intent the edit button would send, carrying only the "msg" extra.
        Intent request = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecipeEditActivity.class);
        request.putExtra("msg", week);
        return org.robolectric.Robolectric.buildActivity(RecipeEditActivity.class, request).setup();
    }

    /**
     * The week is stored in zero-padded ISO form but requested without padding, the form the week
     * screen sends. The editor must still match it and tick 番茄炒蛋 (512), leaving 红烧鸡块 (513)
     * unticked.
     */
    @Test
    public void aWeekNamedWithoutZeroPaddingIsTheSameWeek() {
        Recipes.week(server, LocalDate.of(2026, 3, 2), "0", "{\"1\": [{\"meal_name\": \"午餐\", \"dish_ids\": [511, 512]}]}");
        ActivityController<RecipeEditActivity> editor = editWeek("2026-3-2");
        View page = editor.get().findViewById(R.id.frame);
        Ui.waitFor(() -> Recipes.find(page, "番茄炒蛋") != null && Recipes.find(page, "番茄炒蛋").isSelected());
        assertTrue(Recipes.find(page, "番茄炒蛋").isSelected());
        assertFalse(Recipes.find(page, "红烧鸡块").isSelected());
    }

    /**
     * Tapping "+" asks EditActivity for a dish name, and the editor is recreated before the answer
     * returns. The name must be handled by the new instance, and the test passes once a dish named
     * 南瓜粥 exists on the server.
     */
    @Test
    public void aDishNamedAfterTheEditorWasRecreatedIsCreated() {
        Recipes.week(server, LocalDate.of(2026, 3, 9), "0", "{\"1\": [{\"meal_name\": \"午餐\", \"dish_ids\": [511]}]}");
        ActivityController<RecipeEditActivity> editor = editWeek("2026-03-09");
        Ui.waitFor(() -> Recipes.find(editor.get().findViewById(R.id.frame), "+") != null);
        Recipes.tap(editor.get().findViewById(R.id.frame), "+");
        ShadowActivity.IntentForResult asked = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), asked.intent.getComponent().getClassName());
        // After recreate, editor.get() returns the rebuilt instance, which is the one that
        // receives the result below.
        editor.recreate();

        ActivityController<EditActivity> edit = org.robolectric.Robolectric.buildActivity(EditActivity.class, asked.intent).setup();
        ((EditText) edit.get().findViewById(R.id.limit_edittext)).setText("南瓜粥");
        Recipes.menu((Toolbar) edit.get().findViewById(R.id.toolbar), R.id.action_save);
        // Delivers the name with the request code captured before recreation.
        shadowOf(editor.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());
        Ui.waitFor(() -> server.store.find("dishes", "name", "南瓜粥") != null);
    }
}
