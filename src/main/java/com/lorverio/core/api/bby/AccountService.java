/*
 * Declares the Retrofit endpoints for reading an account's homepage and detail and for editing
 * account data. Each method returns an Rx Observable whose request starts when it is subscribed,
 * and each response body is wrapped in BaseBean.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.AccountDetail;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    /**
     * Pages by offset and limit and parses the same FeedList type that FeedService's feed list
     * calls return.
     */
    @GET("/account/homepage")
    Observable<BaseBean<FeedList>> getAccountHomepage(@Query("account_id") long accountId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/account/detail")
    Observable<BaseBean<AccountDetail>> getAccountDetail(@Query("account_id") long accountId);

    /**
     * All three values go out as form fields, but Retrofit leaves out a form field whose value is
     * null, so a null salutation or display_name drops that key from the body.
     */
    @FormUrlEncoded
    @POST("/account/save")
    Observable<BaseBean<Account>> postAccountSave(@Field("account_id") long accountId, @Field("salutation") String salutation, @Field("display_name") String displayName);

    /**
     * Set and unset post the same jpush_id key to two different paths, and the raw BaseBean
     * carries no typed payload.
     */
    @FormUrlEncoded
    @POST("/account/set_jpush_id")
    Observable<BaseBean> postAccountSetJpush(@Field("jpush_id") String jpush_id);

    @FormUrlEncoded
    @POST("/account/unset_jpush_id")
    Observable<BaseBean> postAccountUnSetJpush(@Field("jpush_id") String jpush_id);

    @FormUrlEncoded
    @POST("/account/create_relative")
    Observable<BaseBean>getAccountCreateRelative(@Field("salutation")String salutation,@Field("phone")String phone);
}
