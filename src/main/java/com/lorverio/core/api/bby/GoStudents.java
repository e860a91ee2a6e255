/*
 * Declares Retrofit calls for the bbact_habit endpoints, which cover starting, theme info,
 * signing, history, summaries, sign items and a map URL. It also declares the wallet page and
 * card-number entry calls. Every call returns a raw BaseBean, so the payload has no declared type
 * at this layer.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GoStudents {


    @FormUrlEncoded
    @POST("/bbact_habit/start")
    Observable<BaseBean> startTask(@Field("month") String month);

    @FormUrlEncoded
    @POST("/bbact_habit/theme_info")
    Observable<BaseBean> getThemeInfo(@Field("month")String month);

    /**
     * All four values, score included, are Strings, so each is sent as given and dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/bbact_habit/save_sign")
    Observable<BaseBean> savasign(@Field("theme_id")String theme_id,@Field("score")String score,@Field("learn")String learn,@Field("sign_img")String sign_img);

    @FormUrlEncoded
    @POST("/bbact_habit/get_signed_info")
    Observable<BaseBean> getSignInfo(@Field("date")String date);

    @FormUrlEncoded
    @POST("/bbact_habit/history_theme_detail")
    Observable<BaseBean> historythemedetail(@Field("month")String month);

    @POST("/bbact_habit/history_theme_list")
    Observable<BaseBean> historytheme();

    @FormUrlEncoded
    @POST("/bbact_habit/unlock_month_summary")
    Observable<BaseBean> unlocksummary(@Field("summary_id")String summary_id);

    @FormUrlEncoded
    @POST("/bbact_habit/get_sign_items")
    Observable<BaseBean> getSigninItem(@Field("date")String date);

    @GET("/bbact_habit/get_map_url")
    Observable<BaseBean> getMapUrl();

    /**
     * Pages with page and page_size rather than offset and limit, and both are ints that are
     * always sent.
     */
    @GET("/bbact_wallet/get_wallet_info")
    Observable<BaseBean> mypage(@Query("page") int page, @Query("page_size") int page_size);

    @GET("/bbact_wallet/type_in")
    Observable<BaseBean> vipcode(@Query("vcard_no")String vcard_no);
}
