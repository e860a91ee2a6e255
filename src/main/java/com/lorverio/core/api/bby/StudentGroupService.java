/*
 * Declares Retrofit calls to list, create, remove and update student groups. Create and update
 * send the members as one String, account_ids. Remove and update identify the group by an int
 * student_group_id that is always sent.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentGroupService {

    @GET("/student_group/list")
   Observable<BaseBean> getStudentGroupList();

    @FormUrlEncoded
    @POST("/student_group/create")
    Observable<BaseBean> postStudentGroupCreate(@Field("name") String name, @Field("account_ids") String account_ids);

    @FormUrlEncoded
    @POST("/student_group/remove")
    Observable<BaseBean>postStudentGroupDelete(@Field("student_group_id") int student_group_id);

    @FormUrlEncoded
    @POST("/student_group/update")
    Observable<BaseBean> postStudentGroupUpdate(@Field("student_group_id") int student_group_id, @Field("name") String name, @Field("account_ids") String account_ids);
}
