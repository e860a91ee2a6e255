/*
 * Declares the Retrofit endpoints for feeds, comments, notices, archives, timed jobs and tags,
 * plus a password reset. GET calls put their arguments in the query string, and form POSTs put
 * them in a url-encoded body. For object types such as String or Integer, a null argument drops
 * that key. Primitive int and long values are always sent, so a 0 is transmitted rather than left
 * out. Several methods share a path and differ only in the response type they parse, so choosing
 * the method chooses the parse target.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.feed.CommentList;
import com.lorverio.core.model.feed.CommentResponse;
import com.lorverio.core.model.feed.FeedCreate;
import com.lorverio.core.model.feed.FeedDetail;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.model.feed.FeedSearch;
import com.lorverio.core.model.feed.TagList;
import com.lorverio.core.model.feed.TimedFeed;
import com.lorverio.core.model.notice.NoticeReadDetail;
import com.lorverio.core.model.user.StudentGroupList;
import com.lorverio.core.model.user.TeacherClassList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedService {

    /**
     * Every filter is a String, so any of them can be null and left out. With all eleven arguments
     * set, the query carries offset, limit, type, keyword, tag_ids, org_id, dept_id, role,
     * creator_id, start_time and end_time. getFeedLists below takes the identical list but targets
     * /feed/lists.
     */
    @GET("/feed/query")
    Observable<BaseBean<FeedList>>getFeedList(@Query("offset") int offset, @Query("limit") int limit, @Query("type") String type,
                                              @Query("keyword") String keyword, @Query("tag_ids") String tag_ids, @Query("org_id") String org_id,
                                              @Query("dept_id") String dept_id, @Query("role") String role, @Query("creator_id") String creator_id,
                                              @Query("start_time") String start_time, @Query("end_time") String end_time);

    @GET("/feed/lists")
    Observable<BaseBean<FeedList>>getFeedLists(@Query("offset") int offset, @Query("limit") int limit, @Query("type") String type,
                                              @Query("keyword") String keyword, @Query("tag_ids") String tag_ids, @Query("org_id") String org_id,
                                              @Query("dept_id") String dept_id, @Query("role") String role, @Query("creator_id") String creator_id,
                                              @Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * only_today is an int, so it is always sent, and keyword_id also always goes out, even when
     * it is 0.
     */
    @GET("/feed/blocked_list")
    Observable<BaseBean<FeedList>>getBlockedList(@Query("keyword_id") int keyword_id, @Query("only_today") int only_today, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/feed/favor_list")
    Observable<BaseBean<FeedList>>getFeedFavorList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Unlike getFeedDetail, this call adds a blocked flag, which is always sent because it is a
     * primitive int.
     */
    @GET("/feed/info")
    Observable<BaseBean<FeedDetail>>getFeedInfo(@Query("feed_id") long feed_id,@Query("blocked") int blocked);

    @GET("/feed/detail")
    Observable<BaseBean<FeedDetail>>getFeedDetail(@Query("feed_id") long feed_id);

    @GET("/feed/get_config")
    Observable<BaseBean>getConfig();

    @GET("/comment/list")
    Observable<BaseBean<CommentList>>getCommentList(@Query("feed_id") long feed_id);

    /**
     * Four methods call /feed/get_send_targets. This one takes a long feed_id and returns a raw
     * BaseBean. getSendTargetGartener, getSendTargetTeacher and getSendTargets take a String
     * feed_id, which can be left out of the query when null.
     */
    @GET("/feed/get_send_targets")
    Observable<BaseBean>getSendTarget(@Query("feed_id") long feed_id);

    @GET("/notice/unread_list")
    Observable<BaseBean<FeedList>>getNoticeUnReadList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/notice/list")
    Observable<BaseBean<FeedList>>getNoticeList(@Query("offset") int offset, @Query("limit") int limit);


    @GET("/notice/unread_num")
    Observable<BaseBean>getNoticUnReadNum();

    @GET("/notice/get_depts")
    Observable<BaseBean<TeacherClassList>>getNoticGetDepts(@Query("feed_id") long feed_id);

    /**
     * Parses the response as TeacherClassList, while getSendTargetTeacher and getSendTargets parse
     * the same path as StudentGroupList.
     */
    @GET("/feed/get_send_targets")
    Observable<BaseBean<TeacherClassList>>getSendTargetGartener(@Query("feed_id") String feed_id);


    @GET("/notice/read_detail")
    Observable<BaseBean<NoticeReadDetail>>getNoticReadDetail(@Query("feed_id") long feed_id, @Query("dept_id") long dept_id);

    @GET("/archive/list")
    Observable<BaseBean<FeedList>>getArchiveList(@Query("student_id") long student_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/timed_job/list")
    Observable<BaseBean<TimedFeed>>getTimeJobList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("/tag/list")
    Observable<BaseBean<TagList>>getTagList();

    @GET("/feed/get_send_targets")
    Observable<BaseBean<StudentGroupList>>getSendTargetTeacher(@Query("feed_id") String feed_id);

    @GET("/feed/get_send_targets")
    Observable<BaseBean<StudentGroupList>>getSendTargets(@Query("feed_id") String feed_id);

    @GET("/tag/query")
    Observable<BaseBean<TagList>>getTagQuery(@Query("tag_ids") String tag_ids);

    /**
     * Two overloads post to /archive/create. This one sends only feed_id; the next also sends
     * content, pic_urls and vide_urls, and each of those is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("/archive/create")
    Observable<BaseBean> postArchiveCreate(@Field("feed_id") long feed_id);

    @FormUrlEncoded
    @POST("/archive/create")
    Observable<BaseBean> postArchiveCreate(@Field("feed_id") long feed_id, @Field("content") String content, @Field("pic_urls") String pic_urls, @Field("vide_urls") String vide_urls);

    /**
     * receiver_id is a long and is always sent, while parent is a String, so passing null leaves
     * it out of the form.
     */
    @FormUrlEncoded
    @POST("/comment/create")
    Observable<BaseBean<CommentResponse>> postCommentCreate(@Field("feed_id") long feed_id, @Field("content") String content, @Field("receiver_id") long receiver_id, @Field("parent") String parent);

    @FormUrlEncoded
    @POST("/comment/delete")
    Observable<BaseBean>postCommentDelete(@Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("/feedback/create")
    Observable<BaseBean> postFeedBack(@Field("content") String content);


    @FormUrlEncoded
    @POST("/feed/block")
    Observable<BaseBean>postFeedBlock(@Field("feed_id") long feed_id);

    /**
     * The long overload sends up to seventeen fields. type is a boxed Integer, so a null type is
     * omitted, while the int flags is_urgent, is_public and sync_to_archive always go out. The
     * short overload below sends only content and pic_urls.
     */
    @FormUrlEncoded
    @POST("/feed/create")
    Observable<BaseBean<FeedCreate>> postFeedCreate(@Field("title") String title, @Field("type") Integer type, @Field("is_urgent") int is_urgent,
                                                    @Field("content") String content, @Field("pic_urls") String pic_urls, @Field("video_urls") String video_urls, @Field("send_time") String send_time,
                                                    @Field("tag_ids") String tag_ids, @Field("is_public") int is_public, @Field("province_ids") String province_ids, @Field("city_ids") String city_ids
            , @Field("org_ids") String org_ids, @Field("dept_ids") String dept_ids, @Field("receiver_ids") String receiver_ids, @Field("student_ids") String student_ids
            , @Field("student_group_ids") String student_group_ids, @Field("sync_to_archive") int sync_to_archive);


    @FormUrlEncoded
    @POST("/feed/create")
    Observable<BaseBean<FeedCreate>> postFeedCreate(@Field("content") String content,@Field("pic_urls") String pic_urls);

    @FormUrlEncoded
    @POST("/feed/delete")
    Observable<BaseBean>postFeedDelete(@Field("feed_id") long feed_id);

    @FormUrlEncoded
    @POST("/feed/favor")
    Observable<BaseBean>postFeedFavor(@Field("feed_id") long feed_id);

    @FormUrlEncoded
    @POST("/feed/like")
    Observable<BaseBean>postFeedLike(@Field("feed_id") long feed_id);

    /**
     * Posts to /user/reset_password, outside the feed paths, with phone, validate_code and
     * new_password as form fields.
     */
    @FormUrlEncoded
    @POST("/user/reset_password")
    Observable<BaseBean> postpwd(@Field("phone") String phone, @Field("validate_code") String validate_code, @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST("/feed/revive")
    Observable<BaseBean>postFeedRevive(@Field("feed_id") long feed_id);

    @FormUrlEncoded
    @POST("/notice/has_read")
    Observable<BaseBean>postNoticeHasRead(@Field("feed_id") long feed_id);

    @FormUrlEncoded
    @POST("/timed_job/delete")
    Observable<BaseBean>postTimeJobDelete(@Field("timed_job_id") int timed_job_id);

    @FormUrlEncoded
    @POST("/timed_job/execute")
    Observable<BaseBean>postTimeJobExecute(@Field("timed_job_id") int timed_job_id);

    @POST("/timed_job/update")
    Observable<BaseBean>postTimeJobUpdate();

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * slash-led paths above resolve from the host root instead.
     */
    @FormUrlEncoded
    @POST("tag/create")
    Observable<BaseBean>postTagCreate(@Field("name") String name, @Field("color") int color);

    @FormUrlEncoded
    @POST("tag/delete")
    Observable<BaseBean>postTagDelete(@Field("tag_id") int tag_id);

    /**
     * Takes the feed filters without type, offset and limit, and parses a FeedSearch instead of a
     * FeedList.
     */
    @GET("/feed/search_all")
    Observable<BaseBean<FeedSearch>>getFeedSearchAll(@Query("keyword") String keyword, @Query("tag_ids") String tag_ids,@Query("org_id") String org_id,
                                                     @Query("dept_id") String dept_id,@Query("role") String role,@Query("creator_id") String creator_id,
                                                     @Query("start_time") String start_time,@Query("end_time") String end_time);
}
