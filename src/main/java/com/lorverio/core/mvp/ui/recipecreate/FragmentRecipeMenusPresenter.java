/*
 * Every API call reports back to the view. A successful load hands over the meal list, and a
 * successful create or delete calls createDishSucces so the view reloads. Any error is shown as a
 * message through showmsg. getTodayRecipe makes no API call and reads only the dishes' checked
 * flags.
 */
package com.lorverio.core.mvp.ui.recipecreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.model.recipe.RecipeDish;
import com.lorverio.core.model.recipe.RecipeDishList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads, creates and deletes dishes through LorverioApi, and turns the checked dishes of one day
 * into JSON.
 */
public class FragmentRecipeMenusPresenter implements FragmentRecipeMenusContract.Presenter {

    private FragmentRecipeMenusContract.View view;
    /**
     * Must match the request code the fragment uses to open the editor.
     */
    private int request_new = 1002;
    private static final String SPLIT = ",";


    public FragmentRecipeMenusPresenter(FragmentRecipeMenusContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        LorverioApi.getInstance().getRecipeDish(new LorverioCallback<RecipeDishList>() {
            @Override
            public void onSuccess(RecipeDishList data, String msg) {
                List<RecipeDish> datas = data.getMeals();
                view.getData(datas);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, RecipeDish menu) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_new) {
                // The text entered in the editor arrives under the key "msg". It is passed as the
                // description, while the meal's name is passed as the dish name.
                Bundle bundle = data.getExtras();
                String name = bundle.getString("msg");
                addNewDish(menu.getName(), name);
            }
        }
    }

    private void addNewDish(String name, String desc) {
        LorverioApi.getInstance().createRecipeDish(name, desc, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                view.createDishSucces();
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    @Override
    public void deleteDish(String id) {
        LorverioApi.getInstance().deleteRecipeDish(id, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                view.createDishSucces();
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);
            }
        });
    }

    /**
     * Builds {"week_day": day, "meals": [...]}, where each meal with at least one checked dish
     * contributes {"meal_name": name, "dishes": "id1,id2"}. Meals with nothing checked are left
     * out, so an empty selection still gives "meals": []. For example, breakfast with checked ids
     * 3 and 7 and lunch with none gives meals [{"meal_name": breakfast, "dishes": "3,7"}].
     */
    @Override
    public JSONObject getTodayRecipe(List<RecipeDish> menuDatas, int whichDay) {
        JSONObject dayMenus = new JSONObject();
        JSONArray menus = new JSONArray();
        try {

            dayMenus.put("week_day", whichDay);
            for (int j = 0; j < menuDatas.size(); j++) {
                //遍历餐次
                //获取RecipeDish
                RecipeDish dish = menuDatas.get(j);
                JSONObject menu = new JSONObject();
                //dish_id数组
                StringBuffer ids = new StringBuffer();
                //遍历dish里面的dishes
                for (int k = 0; k < dish.getDishes().size(); k++) {
                    //获取dishes
                    RecipeDish.DishesBean dishes = dish.getDishes().get(k);
                    //判断是否选中
                    if (dishes.isChecked()) {
                        //选中将其id存入
                        ids.append(dishes.getDish_id()).append(SPLIT);
                    }
                }
                //判断dish_id是否存在
                if (ids.length() > 0) {
                    //将餐名和菜品id存入
                    menu.put("meal_name", dish.getName());
                    // Removes the comma appended after the last id, so "3,7," becomes "3,7".
                    menu.put("dishes", ids.deleteCharAt(ids.length() - 1));
                    //将存入menu存入menus
                    menus.put(menu);
                }
            }
            dayMenus.put("meals", menus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dayMenus;
    }
}
