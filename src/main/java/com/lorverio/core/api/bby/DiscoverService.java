/*
 * Declares Retrofit calls for discover articles, classify lists and article statistics. Article
 * lists page by offset and limit and are narrowed by classify, by tag or by publishing account.
 * The first and second classify lists are fetched with form POSTs, and the second is keyed by a
 * classify_id.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.discover.DiscoverArticleList;
import com.lorverio.core.model.discover.DiscoverHistoryList;
import com.lorverio.core.model.discover.FirstClassify;
import com.lorverio.core.model.discover.SecondClassify;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DiscoverService {

    @GET("/discover/statistic_count")
    Observable<BaseBean> getDisArtStaCount(@Query("article_id") int article_id);

    /**
     * Here classify_id comes before classify_type, but getDisHisActicleList takes them in the
     * reverse order. Each value is bound to its query key by argument position, not by name, so
     * callers must follow each method's own order.
     */
    @GET("/discover/article_list")
    Observable<BaseBean<DiscoverArticleList>> getDisArticleList(@Query("offset") int offset, @Query("limit") int limit, @Query("classify_id") int classify_id, @Query("classify_type") int classify_type);

    @GET("/discover/tag_article_list")
    Observable<BaseBean<DiscoverArticleList>> getDisTagActicleList(@Query("offset") int offset, @Query("limit") int limit, @Query("tag_id") int tag_id);

    @GET("/discover/history_article_list")
    Observable<BaseBean<DiscoverArticleList>> getDisHisActicleList(@Query("offset") int offset, @Query("limit") int limit, @Query("classify_type") int classify_type, @Query("classify_id") int classify_id ,@Query("publish_account") int publish_account);

    @GET("/discover/history_classify_list")
    Observable<BaseBean<DiscoverHistoryList>> getDisHisClssifyList(@Query("publish_account") int publish_account);


    /**
     * This call and getDisArtStaCount both send only article_id and return a raw BaseBean with no
     * typed payload.
     */
    @GET("/discover/article_statistic")
    Observable<BaseBean> getDisArticleStatistic(@Query("article_id") int article_id);

    @FormUrlEncoded
    @POST("/discover/first_classify_list")
    Observable<BaseBean<FirstClassify>> postDisFirList(@Field("platform") String platform);

    @FormUrlEncoded
    @POST("/discover/second_classify_list")
    Observable<BaseBean<SecondClassify>> postDisSecList(@Field("classify_id") int classify_id);


}
