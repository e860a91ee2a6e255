/*
 * Connects the recipe-edit screen to LorverioApi. Every public method except getTodayRecipe starts
 * one asynchronous request and reports back through the view, and every failure goes to
 * view.showmsg. loadData fills the screen with meals, and onActivityResult and deleteDish change
 * dishes on the server; both of those answer with view.createDishSucces. getRecipeList hands the
 * pushed recipes to view.getTodayRecipe. getTodayRecipe runs without a request and turns the
 * checked dishes of each meal into the JSON body of a pushed recipe.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.recipe.RecipWeeksList;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.model.recipe.RecipeDishList;
import com.lorverio.core.model.recipe.RecipeWeeks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeEditPresenter implements RecipeEditContract.Presenter {
    private RecipeEditContract.View view;
    private static final String SPLIT = ",";// 菜名之间的分隔符
    /**
     * onActivityResult only accepts this request code, so the screen that returns a new dish's
     * text has to be started with the same value, or its result is dropped.
     */
    private int request_new = 1002;
    /**
     * Holds the last recipe list from getRecipeList and is replaced on every successful fetch.
     */
    List<RecipeWeeks> list = new ArrayList<>();

    public RecipeEditPresenter(RecipeEditContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        LorverioApi.getInstance().getRecipeDish(new LorverioCallback<RecipeDishList>() {
            @Override
            public void onSuccess(RecipeDishList message, String count) {
                // This local list shadows the field, and only the meals part of the response
                // reaches the view.
                List<RecipeDish> list = message.getMeals();
                view.getData(list);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, RecipeDish recipeDish) {

        // Both the result code and the request code have to match, so a cancelled result or any
        // other request leads to no call at all.
        if (resultCode == Activity.RESULT_OK && requestCode == request_new) {
            String msg = data.getExtras().getString("msg");
            // The dish name comes from the caller's RecipeDish and the text from the "msg" extra,
            // and both are sent to createRecipeDish.
            addNewDish(recipeDish.getName(), msg);
        }

    }

    /**
     * 新增菜谱
     * @param name
     * @param msg
     */
    private void addNewDish(String name, String msg) {
        LorverioApi.getInstance().createRecipeDish(name, msg, new LorverioCallback() {
            @Override
            public void onSuccess(Object message, String count) {
                Log.i("RecipeEditPresenter", message.toString());
                // deleteDish uses the same view callback, so the view reacts to a creation and a
                // deletion in the same way.
                view.createDishSucces();
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    /**
     * 删除菜谱
     * @param id
     */
    @Override
    public void deleteDish(String id) {
        LorverioApi.getInstance().deleteRecipeDish(id, new LorverioCallback() {
            @Override
            public void onSuccess(Object message, String count) {
                    view.createDishSucces();
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    /**
     * 创建推送的菜谱JOSN
     *
     * @param dishesList
     * @param todayRecipe
     */
    @Override
    public JSONObject getTodayRecipe(List<RecipeDish> dishesList, int todayRecipe) {
        // Builds {"week_day": todayRecipe, "meals": [...]}, where each meal carries its name and a
        // comma-joined string of its checked dish ids. For example, dish ids 3 checked, 5
        // unchecked and 7 checked give "3,7,", which is trimmed to "3,7". A meal with no checked
        // dish is left out of meals. If a put throws, the stack trace is printed and the object
        // built so far is returned.
        JSONObject recipeJSOB;
        JSONArray meals = new JSONArray();
        recipeJSOB = new JSONObject();
        try {
            recipeJSOB.put("week_day", todayRecipe);
            for (int i = 0; i < dishesList.size(); i++) {//mealList中有几项信息就遍历几次
                RecipeDish recipeDish = dishesList.get(i);//初始化为RecipeDish
                JSONObject recipeItem = new JSONObject();
                StringBuffer stringBuffer = new StringBuffer();//如果没有选中则不将信息加入
                for (int j = 0; j < recipeDish.getDishes().size(); j++) {
                    RecipeDish.DishesBean dishesBean = (RecipeDish.DishesBean) recipeDish.getDishes().get(j);
                    if (dishesBean.isChecked()) {
                        stringBuffer.append(dishesBean.getDish_id());
                        stringBuffer.append(SPLIT);
                    }
                }
                if (stringBuffer.length() > 0) {
                    recipeItem.put("meal_name", recipeDish.getName());
                    // The length check above ensures there is a trailing separator to remove.
                    recipeItem.put("dishes", stringBuffer.deleteCharAt(stringBuffer.length() - 1));
                    meals.put(recipeItem);
                }
            }
            recipeJSOB.put("meals", meals);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return recipeJSOB;
    }

    /**
     * 获取推送的菜谱
     *
     * @param clasTypeId
     */
    @Override
    public void getRecipeList(String clasTypeId) {
        LorverioApi.getInstance().getRecipeList(clasTypeId, new LorverioCallback<RecipWeeksList>() {
            @Override
            public void onSuccess(RecipWeeksList message, String count) {
                // Empties the list object that was handed out before, then points the field at the
                // list from the response.
                list.clear();
                list = message.getRecipes();
                view.getTodayRecipe(list);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }
}
