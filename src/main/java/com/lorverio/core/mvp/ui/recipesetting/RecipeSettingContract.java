/*
 * Pairs the meal-setting screen's view and presenter interfaces: the presenter loads the stored
 * meal count and names into the view and saves a count with the names joined into one string,
 * confirming success through dataSaveOk.
 */
package com.lorverio.core.mvp.ui.recipesetting;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;

import java.util.List;

public class RecipeSettingContract {
    public interface View extends BaseView<Presenter>{
        void showCount(int number);
        /**
         * Names are positional, one per meal slot in display order.
         */
        void getrecipeNames(List<String> list);
        void dataSaveOk();
    }

    public interface Presenter extends BasePresenter{
        void loadData();

        //保存数据到服务端
        void saveSettingData(int count,String mCurrentRecipeNames);

    }
}
