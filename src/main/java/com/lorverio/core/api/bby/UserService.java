/*
 * Declares Retrofit calls for user groups, login and logout, the session account, passwords,
 * profile saves and validation codes. /user/login, /user/save and /user/set_session_account each
 * have two methods. The two differ in which fields they send or how a value is typed, so the
 * method chosen decides what reaches the server.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.model.user.User;
import com.lorverio.core.model.user.UserSave;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    /**
     * Pages by offset only, with no limit sent, and the payload is a List of Group.
     */
    @GET("/group/list")
    Observable<BaseBean<List<Group>>> getGroupList(@Query("offset") int offset);


    @GET("/group/detail")
    Observable<BaseBean<Group>>getGroupDetail(@Query("identifier") String identifier);

    @FormUrlEncoded
    @POST("/group/update")
    Observable<BaseBean>postGroupUpdate(@Field("user_group_id") int user_group_id, @Field("name") String name, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/group_member/update")
    Observable<BaseBean>postGroupMemberUpdate(@Field("user_group_id") int user_group_id, @Field("user_id") long user_id, @Field("nickname") String nickname);


    /**
     * Sends only username and password. postUserLogin posts to the same path and adds app_version,
     * device_type, os_version and phone_model, each of which is omitted when null.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<BaseBean<User>> getUserLogin(@Field("username") String username, @Field("password") String password);

    @GET("/user/logout")
    Observable<BaseBean> getUserLogout();

    /**
     * Takes a primitive long, so account_id is always sent. setUserSessionAccount below hits the
     * same path with a boxed Long, which Retrofit leaves out of the query when null.
     */
    @GET("/user/set_session_account")
    Observable<BaseBean> getUserSetSessionAccount(@Query("account_id") long account_id);

    /**
     * Takes the new password in two fields, new_password and new_password2, alongside
     * current_password.
     */
    @FormUrlEncoded
    @POST("/user/change_password")
    Observable<BaseBean>postUserChangePassword(@Field("current_password") String current_password,
                                               @Field("new_password") String new_password,
                                               @Field("new_password2") String new_password2);

    @FormUrlEncoded
    @POST("/user/login")
    Observable<BaseBean<User>>postUserLogin(@Field("username") String username,
                                                              @Field("password") String password,
                                                              @Field("app_version") String app_version,
                                                              @Field("device_type") String device_type,
                                                              @Field("os_version") String os_version,
                                                              @Field("phone_model") String phone_model);

    /**
     * This overload sends user_id as an always-present long and parses a UserSave. The next
     * overload omits user_id and returns a raw BaseBean. In both, null profile Strings such as
     * city_id or birthday are dropped from the form.
     */
    @FormUrlEncoded
    @POST("/user/save")
    Observable<BaseBean<UserSave>>postUserSave(@Field("user_id") long user_id,
                                               @Field("nickname") String nickname,
                                               @Field("avatar") String avatar,
                                               @Field("province_id") String province_id,
                                               @Field("city_id") String city_id,
                                               @Field("gender") String gender,
                                               @Field("birthday") String birthday,
                                               @Field("phone") String phone);
    @FormUrlEncoded
    @POST("/user/save")
    Observable<BaseBean>postUserSave(@Field("nickname") String nickname,
                                               @Field("avatar") String avatar,
                                               @Field("province_id") String province_id,
                                               @Field("city_id") String city_id,
                                               @Field("gender") String gender,
                                               @Field("birthday") String birthday,
                                               @Field("phone") String phone);

    /**
     * A GET carrying only phone, and FeedService.postpwd takes a validate_code alongside the same
     * phone key.
     */
    @GET("/user/validate_code")
    Observable<BaseBean>getUserValidateCode(@Query("phone") String phone);

    @GET("/user/set_session_account")
    Observable<BaseBean> setUserSessionAccount(@Query("account_id") Long account_id);
}
