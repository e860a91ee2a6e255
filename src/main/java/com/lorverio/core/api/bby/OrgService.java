/*
 * Declares Retrofit calls for org teachers, the org setting and a teacher to-do list. /org/setting
 * is read with a GET and written with a form POST. The POST's only field, monitor_level, is a
 * primitive int and is always sent.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.user.Teachers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface OrgService {

    @GET("/org/teachers")
    Observable<BaseBean<Teachers>> getOrgTeachers();

    @GET("/org/setting")
    Observable<BaseBean> getOrgSetting();

    @FormUrlEncoded
    @POST("/org/setting")
    Observable<BaseBean> postOrgSetting(@Field("monitor_level") int monitor_level);

    @GET("/teacher_todo/list")
    Observable<BaseBean> getTeacherTodo();
}
