/*
 * Declares Retrofit GET calls for students, parents, attendance statistics and leave. The
 * attendance calls are keyed on an attd_date String. Only getStuLeaveList parses a typed
 * LeaveList, and the rest return a raw BaseBean.
 */
package com.lorverio.core.api.bby;

import com.lorverio.core.model.api.BaseBean;
import com.lorverio.core.model.user.LeaveList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface StudentService {


    @GET("/student/list")
    Observable<BaseBean> getStudentList();

    @GET("/student_attd/get_punch_time")
    Observable<BaseBean> getStuAttendTime(@Query("attd_date")String attd_date);



    @GET("/student/detail")
    Observable<BaseBean> getStudentDetail(@Query("student_id") String student_id);

    @GET("/student/parents")
    Observable<BaseBean> getStudentParents();

    @GET("/teacher_attd/stat_by_org_and_attd_date")
    Observable<BaseBean> getTeaAttdData(@Query("attd_date") String attd_date);

    @GET("/student_attd/stat_by_dept_and_attd_date")
    Observable<BaseBean> getStuAttdCheckRoll(@Query("attd_date")String attd_date);

    @GET("/student_attd/stat_by_org_and_attd_date")
    Observable<BaseBean> getStuAttdData(@Query("attd_date")String attd_date);

    /**
     * Takes limit before offset, the reverse of the paged calls in FeedService, so arguments must
     * follow this order.
     */
    @GET("/student_leave/list_in_dept")
    Observable<BaseBean<LeaveList>>getStuLeaveList(@Query("limit") int limit,@Query("offset") int offset);

    /**
     * Sends only an int checkroll_id, which is always present, as a GET query key.
     */
    @GET("/student_leave/response")
    Observable<BaseBean>getStuLeaveResponse(@Query("checkroll_id") int checkroll_id);

}
