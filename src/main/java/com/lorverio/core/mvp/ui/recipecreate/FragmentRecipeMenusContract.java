/*
 * Pairs the dish-list view with its presenter. The view receives the loaded meals and a signal
 * after a dish is created or deleted. The presenter loads meals, creates a dish from an editor
 * result, deletes dishes, and builds one day's checked dishes as JSON.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.content.Intent;

import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

import org.json.JSONObject;

public class FragmentRecipeMenusContract {
    public interface View extends BaseView<Presenter> {
        void getData(List<RecipeDish> datas);

        void createDishSucces();
    }

    public interface Presenter extends BasePresenter {
        void loadData();

        void onActivityResult(int requestCode, int resultCode, Intent data, RecipeDish menu);

        void deleteDish(String id);

        JSONObject getTodayRecipe(List<RecipeDish> menus, int position);
    }
}
