/*
 * Declares the contract between the kindergarten recipe fragment and its presenter: the presenter
 * loads recipes for a weekday, and the view receives them and then refreshes.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import com.lorverio.core.model.recipe.RecipeWeeks;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

/**
 * 菜谱业面的消息通信
 */
public class RecipeKinderFragmentContract {

    public interface View extends BaseView<Presenter> {
        void updateData();
        void getRecipesList(List<RecipeWeeks> recipes);
    }

    public interface Presenter extends BasePresenter {
        void loadData(String weekday);
    }
}
