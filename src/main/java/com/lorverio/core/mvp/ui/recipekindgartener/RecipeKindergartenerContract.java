/*
 * Defines the contract between the kindergarten recipe activity and its presenter. The presenter
 * loads the weekly recipes and handles create and edit, and the view shows the pages, the default
 * page and the create or edit screens.
 */
package com.lorverio.core.mvp.ui.recipekindgartener;

import com.lorverio.core.model.recipe.Recipe;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

/**
 * 菜谱业面的消息通信
 */
public class RecipeKindergartenerContract {

    public interface View extends BaseView<Presenter> {
        void showCreateRecipe();

        void getRecipeWeeks(List<Recipe> recipes);

        void getDefaultPage(int posistion);

        void getToday(String media);

        void showEditRecipe();
    }

    public interface Presenter extends BasePresenter {
        void loadRecipeWeeks();

        void createRecipe();

        void editRecipe();
    }
}
