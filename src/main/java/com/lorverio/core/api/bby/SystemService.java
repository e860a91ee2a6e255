/*
 * Declares Retrofit calls for system searches, messages, ads, regions and daily statistics.
 * Message lists page by offset and limit, and ads are chosen by an int type. The two statistics
 * calls each take a limit and parse typed ratio beans.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.system.ActiveRate;
import com.lorverio.core.model.system.AdList;
import com.lorverio.core.model.system.DownRate;
import com.lorverio.core.model.system.Msg;
import com.lorverio.core.model.system.SystemQuery;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SystemService {

    @GET("/system/searches")
    Observable<BaseBean<SystemQuery>> getSystemQuery();

    @GET("/msg/list")
    Observable<BaseBean<Msg>>getMsgList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/ad/fetch")
    Observable<BaseBean<AdList>>getAd(@Query("type") int type);

    /**
     * Deletes a message by an int msg_id, which is always sent, and the reply is a raw BaseBean.
     */
    @FormUrlEncoded
    @POST("/msg/delete")
    Observable<BaseBean>postMsgDel(@Field("msg_id") int msg_id);

    @GET("/region/all")
    Observable<BaseBean> getRegionList();

    @GET("/statistics/daily_activity_ratio")
    Observable<BaseBean<ActiveRate>>getStaActiRate(@Query("limit") int limit);

    @GET("/statistics/daily_download_ratio")
    Observable<BaseBean<DownRate>>getStaDownRate(@Query("limit") int limit);


}
