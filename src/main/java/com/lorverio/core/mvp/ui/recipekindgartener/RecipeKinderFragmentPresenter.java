/*
 * Fetches the recipe list for one weekday from LorverioApi and pushes it to the fragment view,
 * sending any error message to showmsg.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.recipe.RecipWeeksList;
import com.lorverio.core.model.recipe.RecipeWeeks;

import java.util.ArrayList;
import java.util.List;

public class RecipeKinderFragmentPresenter implements RecipeKinderFragmentContract.Presenter {

    private RecipeKinderFragmentContract.View view;
    List<RecipeWeeks> list = new ArrayList<>();

    public RecipeKinderFragmentPresenter(RecipeKinderFragmentContract.View view) {
        this.view = view;
    }

    /**
     * 获取菜谱列表
     *
     * @param weekDay
     */
    @Override
    public void loadData(String weekDay) {
        LorverioApi.getInstance().getRecipeList(weekDay,
                new LorverioCallback<RecipWeeksList>() {
                    @Override
                    public void onSuccess(RecipWeeksList message, String count) {
                        // On success the old list is cleared and the field takes the response's
                        // list. The view gets that list before updateData is called, so the
                        // refresh already sees the new data.
                        list.clear();
                        list = message.getRecipes();
                        view.getRecipesList(list);
                        view.updateData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showmsg(msg);
                    }
                });
    }
}
