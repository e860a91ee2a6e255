/*
 * Checks that when the week screen's proposed week already has a stored recipe, the next action
 * asks whether to edit it. Confirming starts RecipeEditActivity with that week in the "msg" extra.
 */
package com.lorverio.core.mvp.ui.recipesreceiver;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.recipeedit.RecipeEditActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.Recipes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** Choosing a week that already has a recipe offers to edit it instead of making a new one. */
@RunWith(RobolectricTestRunner.class)
public class RecipeReceiverActivityTest extends ServerTest {

    @Test
    public void aWeekThatHasARecipeIsOfferedForEditing() {
        LocalDate next = Recipes.monday(1);
        // Next week is also the week the screen proposes by default, so the next action meets the
        // stored recipe without a week being picked.
        Recipes.week(server, next, "0", "{\"1\": [{\"meal_name\": \"早餐\", \"dish_ids\": [502]}]}");
        Recipes.login("13800000001");
        // Two tabs: the current week and the stored one.
        ActivityController<RecipeKindergartenerActivity> recipes = Recipes.open(2);
        Recipes.tap(recipes.get().findViewById(R.id.fab_add));
        ActivityController<RecipeReceiverActivity> receiver = Recipes.follow(recipes.get(), RecipeReceiverActivity.class);
        Recipes.menu((Toolbar) receiver.get().findViewById(R.id.toolbar), R.id.action_next);

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您已经创建过该周食谱,要修改么？", ((TextView) ask.findViewById(R.id.dialog_msg)).getText().toString());
        Recipes.tap(ask.findViewById(R.id.btn_sure));
        Intent edit = Ui.next(receiver.get());
        assertEquals(RecipeEditActivity.class.getName(), edit.getComponent().getClassName());
        // The week goes out as year-month-day without zero padding, unlike LocalDate.toString.
        assertEquals(next.getYear() + "-" + next.getMonthValue() + "-" + next.getDayOfMonth(), edit.getStringExtra("msg"));
    }
}
