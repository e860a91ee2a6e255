/*
 * Drives the weekly recipe creation flow under Robolectric against the server that ServerTest
 * supplies. The recipes screen's add button leads to the week screen, whose next action opens the
 * editor, whose save posts the week. The helpers find what the screens show: span gives the week
 * label text, day gives a day's page by its "key" argument, and list gives the first ListView
 * inside a dialog. The first and third tests clear the stored "recipes" before logging in, so the
 * tab counts and the stored-week checks start from nothing.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;
import com.lorverio.core.mvp.ui.recipesreceiver.RecipeReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A week's recipe is made by choosing the week and ticking dishes per meal for each day. */
@RunWith(RobolectricTestRunner.class)
public class RecipeCreateEditActivityTest extends ServerTest {

    /**
     * Builds the week label the week screen shows: month and day without zero padding, joined by
     * "~" to the Sunday six days later. A Monday of month 3, day 30 gives "3.30~4.5", because
     * plusDays rolls the month over.
     */
    private static String span(LocalDate monday) {
        LocalDate sunday = monday.plusDays(6);
        return monday.getMonthValue() + "." + monday.getDayOfMonth() + "~" + sunday.getMonthValue() + "." + sunday.getDayOfMonth();
    }

    /** The page of a day (0 = Monday) of the editor. */
    private static View day(RecipeCreateEditActivity editor, int index) {
        // Every fragment in the manager must carry arguments with an int under "key". The first
        // one whose value equals index supplies its view.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("key") == index) return fragment.getView();
        }
        // With no matching fragment the result is null, and Recipes.find treats a null root as
        // showing nothing.
        return null;
    }

    /**
     * Searches depth first in child order and checks the view itself before its children. It
     * returns the first ListView at or below view, or null when the tree holds none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The recipes open with one tab. The principal adds a week and picks picker entry 2, which is
     * two weeks ahead. Then it ticks Monday breakfast and lunch dishes and a Wednesday 午点 dish,
     * and saves. The test checks the stored week, and that the recipes then show it on a second
     * tab.
     */
    @Test
    public void principalPicksAWeekTicksDishesAndTheServerKeepsThatWeek() {
        // With no stored weeks the recipes show exactly one tab, which open(1) waits for and
        // asserts.
        Recipes.clear(server);
        Recipes.login("13800000001");
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(1);
        Recipes.tap(recipes.get().findViewById(R.id.fab_add));
        ActivityController<RecipeReceiverActivity> receiver = Recipes.follow(recipes.get(), RecipeReceiverActivity.class);
        TextView date = (TextView) receiver.get().findViewById(R.id.tv_date);
        // Before any choice, the week screen proposes next week, the span of monday(1).
        assertEquals(span(Recipes.monday(1)), date.getText().toString());

        Recipes.tap(receiver.get().findViewById(R.id.date_lay));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView weeks = list(picker.getWindow().getDecorView());
        assertEquals(8, weeks.getAdapter().getCount());
        shadowOf(weeks).performItemClick(2);
        // Idles the main looper for 50 ms so the click's callbacks update the label before it is
        // read.
        Recipes.settle();
        assertEquals(span(Recipes.monday(2)), date.getText().toString());
        Recipes.menu((Toolbar) receiver.get().findViewById(R.id.toolbar), R.id.action_next);

        ActivityController<RecipeCreateEditActivity> editor = Recipes.follow(receiver.get(), RecipeCreateEditActivity.class);
        assertEquals(7, ((TabLayout) editor.get().findViewById(R.id.tabs)).getTabCount());
        // Monday is page 0. The stored result below files 小米粥 under 早餐 with id 501 and 米饭 under 午餐
        // with id 511.
        Recipes.tap(day(editor.get(), 0), "小米粥");
        Recipes.tap(day(editor.get(), 0), "米饭");
        ((TabLayout) editor.get().findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting the Wednesday tab and settling comes before day(editor, 2) looks for that
        // page.
        Recipes.settle();
        Recipes.tap(day(editor.get(), 2), "苹果");
        Recipes.menu((Toolbar) editor.get().findViewById(R.id.toolbar), R.id.action_save);
        // Saving completes asynchronously, so the test waits until the editor is finishing.
        Ui.waitFor(() -> editor.get().isFinishing());
        assertTrue(editor.get().isFinishing());

        // The stored week is found by its Monday in LocalDate.toString form, which is zero padded.
        JsonObject saved = server.store.find("recipes", "begin", Recipes.monday(2).toString());
        assertNotNull(saved);
        // tv_all starts selected (the third test taps it off). Keeping that default stores
        // class_types "0".
        assertEquals("0", saved.get("class_types").getAsString());
        // days are keyed "1" to "7" from Monday, so page 0 becomes "1" and page 2 becomes "3".
        // Meals keep the order 早餐 then 午餐.
        assertEquals("[{\"meal_name\":\"早餐\",\"dish_ids\":[501]},{\"meal_name\":\"午餐\",\"dish_ids\":[511]}]",
                saved.getAsJsonObject("days").get("1").toString());
        assertEquals("[{\"meal_name\":\"午点\",\"dish_ids\":[521]}]", saved.getAsJsonObject("days").get("3").toString());
        // Tuesday, with nothing ticked, is absent rather than stored as an empty list.
        assertNull(saved.getAsJsonObject("days").get("2"));

        // The week screen hands the week back to the recipes, which now have a tab for it.
        assertTrue(receiver.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(receiver.get()).getResultCode());
        // The saved week adds a second tab, so open(2) must see two. Tab 1 shows the saved dishes
        // once loaded.
        ActivityController<RecipeKindergartenerActivity> again = Recipes.open(2);
        ((TabLayout) again.get().findViewById(R.id.tabs)).getTabAt(1).select();
        Ui.waitFor(() -> Ui.screenText(again.get()).contains("苹果"));
        String text = Ui.screenText(again.get());
        assertTrue(text, text.contains("小米粥") && text.contains("米饭") && text.contains("苹果"));
    }

    /**
     * Opens the editor straight from an intent. "msg" is entry 3 of the week picker's
     * getDialogData(8, 6), which the last check matches with monday(3). Ticking 小米粥 twice leaves
     * nothing ticked, so the save must neither finish nor store that week.
     */
    @Test
    public void savingWithNothingTickedSendsNothing() {
        Recipes.login("13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecipeCreateEditActivity.class);
        intent.putExtra("msg", com.lorverio.core.widget.DialogRecipeWeekPicker.getDialogData(8, 6).get(3));
        intent.putExtra("key", "0");
        ActivityController<RecipeCreateEditActivity> editor = org.robolectric.Robolectric.buildActivity(RecipeCreateEditActivity.class, intent).setup();
        Recipes.tap(day(editor.get(), 0), "小米粥");
        // The second tap unticks the dish again.
        Recipes.tap(day(editor.get(), 0), "小米粥");
        Recipes.menu((Toolbar) editor.get().findViewById(R.id.toolbar), R.id.action_save);
        // Idles a fixed 300 ms, because when nothing is sent there is no event to wait for.
        Ui.settle(300);
        assertTrue(!editor.get().isFinishing());
        assertNull(server.store.find("recipes", "begin", Recipes.monday(3).toString()));
    }

    /**
     * Tapping tv_all turns off the all-classes choice, so the week has no class scope. The server
     * refuses the save with a toast, the editor stays open, and no week is stored for monday(1).
     */
    @Test
    public void withNoClassChosenTheServerRefusesTheWeek() {
        Recipes.clear(server);
        Recipes.login("13800000001");
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(1);
        Recipes.tap(recipes.get().findViewById(R.id.fab_add));
        ActivityController<RecipeReceiverActivity> receiver = Recipes.follow(recipes.get(), RecipeReceiverActivity.class);
        Recipes.tap(receiver.get().findViewById(R.id.tv_all));
        assertTrue(!receiver.get().findViewById(R.id.tv_all).isSelected());
        Recipes.menu((Toolbar) receiver.get().findViewById(R.id.toolbar), R.id.action_next);
        ActivityController<RecipeCreateEditActivity> editor = Recipes.follow(receiver.get(), RecipeCreateEditActivity.class);
        Recipes.tap(day(editor.get(), 0), "鸡蛋");
        Recipes.menu((Toolbar) editor.get().findViewById(R.id.toolbar), R.id.action_save);
        // The refusal arrives asynchronously, so the test waits for a toast before reading its
        // text.
        Ui.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("请选择食谱的发布范围", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.get().isFinishing());
        assertNull(server.store.find("recipes", "begin", Recipes.monday(1).toString()));
    }
}
