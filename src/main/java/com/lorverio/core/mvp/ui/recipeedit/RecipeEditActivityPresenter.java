/*
 * Turns the activity's per-day request list into one save call and checks beforehand that
 * something was chosen. Results of the save reach the view only through saveSuccess or showmsg.
 */
package com.lorverio.core.mvp.ui.recipeedit;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeEditActivityPresenter implements RecipeEditAcitvityContract.Presenter {

    private RecipeEditAcitvityContract.View view;

    public RecipeEditActivityPresenter(RecipeEditAcitvityContract.View view) {
        this.view = view;
    }

    /**
     * Copies the objects into a JSONArray in list order, so day 1 comes first. The array is sent
     * as a string with childIds and date. On success the view finishes; on failure the server's
     * message is shown. msg must not be null.
     */
    @Override
    public void saveRecipe(String childIds, List<JSONObject> msg, String date) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < msg.size(); i++) {
            jsonArray.put(msg.get(i));
        }
        LorverioApi.getInstance().saveRecipe(childIds, date, jsonArray.toString(), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String mes) {
                view.saveSuccess();
            }

            @Override
            public void onError(int status, String message) {
                view.showmsg(message);
            }
        });
    }

    /**
     * True as soon as any day has a non-empty "meals" array. For example, seven empty objects from
     * initRequest give false, because optJSONArray returns null for a missing key. Null or empty
     * input is also false.
     */
    @Override
    public boolean check(List<JSONObject> recipe) {
        if (recipe == null || recipe.size() == 0) return false;
        for (JSONObject json : recipe) {
            JSONArray meals = json.optJSONArray("meals");
            if (meals != null && meals.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the array length is used: seven titles give seven empty objects.
     */
    @Override
    public List<JSONObject> initRequest(String[] msg) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < msg.length; i++) {
            //先存7个空对象
            JSONObject jsonObject = new JSONObject();
            list.add(jsonObject);
        }
        return list;
    }

    /**
     * Only chooses which view method to call; both are empty in the activity.
     */
    @Override
    public void getToolbarTitle(boolean modify) {
        if (modify) {
            view.showEditToolbar();
        } else {
            view.showNewToolbar();
        }
    }


}
