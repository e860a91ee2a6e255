/*
 * Tests the breakfast rows of the Monday page in RecipeCreateEditActivity as the principal. editor
 * logs in and opens the editor with week data from DialogRecipeWeekPicker; addBreakfastDish taps
 * "+", fills EditActivity, saves and feeds its result back to the editor; breakfastDishes counts
 * the matching dishes still stored. Covers adding, deleting by long press and confirm, refusing a
 * duplicate, and a result that reaches an editor recreated while EditActivity was open.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.widget.DialogRecipeWeekPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dishes are added to a meal and deleted from the day pages of the recipe editor. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRecipeMenusTest extends ServerTest {

    private static ActivityController<RecipeCreateEditActivity> editor() {
        Recipes.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeCreateEditActivity.class);
        // Passes one entry of the picker's week data as "msg" and "0" as "key".
        intent.putExtra("msg", DialogRecipeWeekPicker.getDialogData(8, 6).get(1));
        intent.putExtra("key", "0");
        return Robolectric.buildActivity(RecipeCreateEditActivity.class, intent).setup();
    }

    private static View monday(RecipeCreateEditActivity editor) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            // The Monday page is the fragment with argument key 0; null when none matches.
            if (fragment.getArguments().getInt("key") == 0) return fragment.getView();
        }
        return null;
    }

    /** Taps the "+" of the breakfast row, types the name in the editor it opens and brings the name back. */
    private static void addBreakfastDish(ActivityController<RecipeCreateEditActivity> editor, String name) {
        Recipes.tap(monday(editor.get()), "+");
        Intent request = Ui.next(editor.get());
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, request).setup();
        ((EditText) edit.get().findViewById(R.id.limit_edittext)).setText(name);
        Recipes.menu((Toolbar) edit.get().findViewById(R.id.toolbar), R.id.action_save);
        assertTrue(edit.get().isFinishing());
        // The result is handed to the editor by hand, since the two activities were built
        // separately and nothing routes it between them.
        shadowOf(editor.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());
    }

    private static long breakfastDishes(String name) {
        long count = 0;
        for (JsonElement dish : server.store.list("dishes")) {
            JsonObject d = dish.getAsJsonObject();
            // Counts only breakfast dishes with this exact name that are not marked removed, so a
            // removed copy doesn't count.
            if (d.get("meal_name").getAsString().equals("早餐") && d.get("name").getAsString().equals(name) && !d.get("removed").getAsBoolean()) count++;
        }
        return count;
    }

    @Test
    public void principalAddsADishToAMealAndDeletesAnother() {
        ActivityController<RecipeCreateEditActivity> editor = editor();
        addBreakfastDish(editor, "豆浆");
        Ui.waitFor(() -> Recipes.find(monday(editor.get()), "豆浆") != null);
        // Exactly one stored breakfast dish carries the new name, so adding doesn't create
        // duplicates.
        assertEquals(1, breakfastDishes("豆浆"));

        Recipes.find(monday(editor.get()), "花卷").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Recipes.tap(confirm.findViewById(R.id.btn_sure));
        Ui.waitFor(() -> Recipes.find(monday(editor.get()), "花卷") == null);
        assertNull(Recipes.find(monday(editor.get()), "花卷"));
        // Deleting marks dish 503 as removed in the store rather than dropping its row.
        assertTrue(server.store.find("dishes", "dish_id", 503).get("removed").getAsBoolean());
    }

    @Test
    public void aDishThatTheMealAlreadyHasIsRefused() {
        ActivityController<RecipeCreateEditActivity> editor = editor();
        addBreakfastDish(editor, "鸡蛋");
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Adding a dish the meal already has shows a toast and leaves the count at one.
        assertEquals("该菜品已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, breakfastDishes("鸡蛋"));
    }

    @Test
    public void aDishNamedAfterTheEditorWasRecreatedIsAdded() {
        ActivityController<RecipeCreateEditActivity> editor = editor();
        Recipes.tap(monday(editor.get()), "+");
        // The request is captured before recreate, so its intent and request code stay available
        // to the new editor instance.
        ShadowActivity.IntentForResult asked = shadowOf(editor.get()).getNextStartedActivityForResult();
        editor.recreate();
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, asked.intent).setup();
        ((EditText) edit.get().findViewById(R.id.limit_edittext)).setText("豆浆");
        Recipes.menu((Toolbar) edit.get().findViewById(R.id.toolbar), R.id.action_save);
        // Delivers the saved name, with the captured request code, to the recreated editor, which
        // must still add the dish.
        shadowOf(editor.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());
        Ui.waitFor(() -> breakfastDishes("豆浆") == 1);
    }
}
