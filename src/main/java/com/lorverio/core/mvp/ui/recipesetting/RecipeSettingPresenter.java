/*
 * Loads and saves the per-day meal count and meal names through the LorverioApi singleton and
 * reports back to its view. loadData reads the response's meal_num and meal_names fields, then
 * calls showCount before getrecipeNames. saveSettingData posts the values as given and calls
 * dataSaveOk on success. Both error paths pass the server message to showmsg.
 */
package com.lorverio.core.mvp.ui.recipesetting;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.utils.JsonData;

import java.util.ArrayList;
import java.util.List;

public class RecipeSettingPresenter implements RecipeSettingContract.Presenter {
    private RecipeSettingContract.View view;
    int mCurrentRecipeCount = 3;
    /**
     * Reused across loads: cleared at the start of each successful load and handed to the view by
     * reference, not copied.
     */
    private List<String> mRecipeNames = new ArrayList<>();
    public RecipeSettingPresenter(RecipeSettingContract.View view) {
        this.view=view;

    }

    @Override public void loadData() {
        LorverioApi.getInstance().getRecipeConfig(new LorverioCallback() {
            @Override public void onSuccess(Object response, String message) {
                mRecipeNames.clear();
                JsonData data= JsonData.create(response);
                mCurrentRecipeCount=data.optInt("meal_num");
                JsonData mealNames=data.optJson("meal_names");
                // A missing or empty meal_names leaves the list empty, so the view fills no fields
                // and keeps their current text.
                if(mealNames!=null&&mealNames.length()>0){
                    for(int i=0;i<mealNames.length();i++){
                        mRecipeNames.add(mealNames.optString(i));
                    }
                }
                // Order matters: showCount only stores the count, and getrecipeNames then redraws
                // the rows with it.
                view.showCount(mCurrentRecipeCount);
                view.getrecipeNames(mRecipeNames);
            }

            @Override public void onError(int code, String message) {
                view.showmsg(message);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; saving does not change the stored
     * mCurrentRecipeCount.
     */
    @Override public void saveSettingData(int mCurrentRecipeCount, String mCurrentRecipeNames) {
        LorverioApi.getInstance().postRecipeSetting(mCurrentRecipeCount, mCurrentRecipeNames, new LorverioCallback() {
            @Override public void onSuccess(Object response, String message) {
                view.dataSaveOk();
            }

            @Override public void onError(int code, String message) {
                view.showmsg(message);
            }
        });
    }
}
