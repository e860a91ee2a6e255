/*
 * Declares the contract between each per-day recipe fragment and its presenter. The presenter
 * fetches data for a date and reloads meals. It also forwards an activity result together with the
 * meal involved, deletes a dish by id and builds a day's request JSONObject from meals and a day
 * number. The view receives meals, week data and creation success.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.content.Intent;

import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

import org.json.JSONObject;

public class RecipeEditContract {
    public interface Presenter extends BasePresenter {

        void getRecipeList(String date);

        void loadData();

        void onActivityResult(int requestCode, int resultCode, Intent data, RecipeDish recipeMenu);

        void deleteDish(String dish_id);

        JSONObject getTodayRecipe(List<RecipeDish> meals, int i);
    }


    public interface View extends BaseView<Presenter> {

        void getData(List<RecipeDish> meals);

        void createDishSucces();

        void getTodayRecipe(List<RecipeWeeks> data);
    }
}
