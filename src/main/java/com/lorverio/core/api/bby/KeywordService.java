/*
 * Declares Retrofit calls to list, create and delete keywords. The list call returns a raw
 * BaseBean, and delete identifies a keyword by an int keyword_id that is always sent.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface KeywordService {

    @GET("/keyword/list")
    Observable<BaseBean> getKeyWordsList();

    @FormUrlEncoded
    @POST("/keyword/delete")
    Observable<BaseBean>postKeyWordsDelete(@Field("keyword_id") int keyword_id);

    @FormUrlEncoded
    @POST("/keyword/create")
    Observable<BaseBean>postKeywordCreate(@Field("name") String name);

}
