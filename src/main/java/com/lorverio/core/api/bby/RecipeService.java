/*
 * Declares Retrofit calls to read and save recipes, read and save the recipe config, and list,
 * create and remove dishes. Reads are GETs, with the date sent as a query key where one is needed,
 * and writes are form POSTs.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.recipe.RecipWeeksList;
import com.lorverio.core.model.recipe.RecipeDishList;
import com.lorverio.core.model.recipe.RecipeList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RecipeService {
//    获取园所的餐谱设置
    @GET("/recipe_config/get")
    Observable<BaseBean> getRecipeConfig();

//    指定日期，获取餐谱
    @GET("/recipe/list")
    Observable<BaseBean<RecipWeeksList>> getRecipeList(@Query("date")String date);

    @GET("/recipe/weeks")
    Observable<BaseBean<RecipeList>> getRecipeWeeks();

//    获取菜品
    @GET("/dish/list")
    Observable<BaseBean<RecipeDishList>>getDishList();

    /**
     * All three values are Strings, so class_types and data must be built as text by the caller,
     * and a null value drops its key.
     */
    @FormUrlEncoded
    @POST("/recipe/save")
    Observable<BaseBean> saveRecipe(@Field("class_types") String class_types,@Field("date")String date,@Field("data")String data);


    @FormUrlEncoded
    @POST("/dish/remove")
    Observable<BaseBean>deleteDish(@Field("dish_id") String dish_id);


    @FormUrlEncoded
    @POST("/dish/create")
    Observable<BaseBean> postAddDish(@Field("meal_name") String meal_name, @Field("dish_name") String dish_name);

    /**
     * meal_num is a primitive int and is always sent, while a null meal_name is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/recipe_config/save")
    Observable<BaseBean> postRecipeSetting(@Field("meal_num") int meal_num, @Field("meal_name") String meal_name);
}
