/*
 * Turns the activity's per-day JSON list into a save call and answers the activity's questions
 * about the toolbar and whether anything is selected. saveRecipe copies the list into a JSONArray
 * and sends it as a string with the receiver ids and the week's start day. It then reports back
 * through saveSuccess or showmsg.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.recipe.MyWeekDate;
import com.lorverio.core.model.recipe.Recipe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeCreatePresenter implements RecipeCreateContract.Presenter {
    private RecipeCreateContract.View view;
    public RecipeCreatePresenter(RecipeCreateContract.View view) {
        this.view = view;
    }

    @Override
    public void saveRecipe(String mReciverIds , List<JSONObject> requestList, MyWeekDate date) {

        JSONArray requests = new JSONArray();
        for (int i = 0; i < requestList.size(); i++) {
            requests.put(requestList.get(i));
        }
        String begin;
        // A Recipe supplies its own begin value, and any other MyWeekDate uses its first day. date
        // is dereferenced either way, so it must not be null.
        if (date instanceof Recipe){
            begin =  ((Recipe) date).getBegin();
        }else {
            begin = date.getFirstDay();
        }

        LorverioApi.getInstance().saveRecipe(mReciverIds, begin, requests.toString(), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                view.saveSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });

    }

    @Override
    public boolean check(List<JSONObject> requestList) {
        // Returns true as soon as any day has a non-empty "meals" array. A null or empty list, or
        // days left as bare {}, give false. For example, seven days where only day 3 has one meal
        // gives true.
        if (requestList != null && requestList.size() != 0) {
            for (JSONObject jsonObject : requestList) {
                JSONArray array = jsonObject.optJSONArray("meals");
                if (array != null && array.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<JSONObject> initRequest(String[] mTitles) {
        List<JSONObject> requestList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            requestList.add(new JSONObject());
        }
        return requestList;
    }

    @Override
    public void getToolbarTitle(boolean mIsNew) {
        // A true flag selects showEditToolbar and false selects showNewToolbar; the activity
        // passes its isEdite value here.
        if (mIsNew){
            view.showEditToolbar();

        }else {
            view.showNewToolbar();
        }

    }
}
