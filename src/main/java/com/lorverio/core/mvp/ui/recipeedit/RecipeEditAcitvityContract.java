/*
 * Declares the contract between the recipe-edit activity and its presenter. The presenter checks
 * and saves the per-day request list and builds an empty one. The view reacts to a finished save
 * and to the toolbar mode.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

import org.json.JSONObject;

public class RecipeEditAcitvityContract {
    public interface Presenter extends BasePresenter {

        void saveRecipe(String childIds, List<JSONObject> msg, String date);

        boolean check(List<JSONObject> msg);

        List<JSONObject> initRequest(String[] strings);

        void getToolbarTitle(boolean flag);
    }


    public interface View extends BaseView<Presenter> {

        void saveSuccess();

        void showNewToolbar();

        void showEditToolbar();
    }
}
