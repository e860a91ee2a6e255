/*
 * Pairs the weekly recipe editor screen with its presenter. The presenter checks that something is
 * selected, saves the week's per-day JSON for the given receivers and date, prepares one empty
 * entry per day title, and picks the toolbar title. The view reports the save and shows either
 * toolbar.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import com.lorverio.core.model.recipe.MyWeekDate;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

import org.json.JSONObject;

public class RecipeCreateContract {
    public interface View extends BaseView<Presenter> {

        void saveSuccess();

        void showNewToolbar();

        void showEditToolbar();
    }

    public interface Presenter extends BasePresenter {
        boolean check(List<JSONObject> requestList);

        void saveRecipe(String mReciverIds, List<JSONObject> requestList, MyWeekDate date);

        List<JSONObject> initRequest(String[] mTitles);

        void getToolbarTitle(boolean mIsNew);
    }
}
