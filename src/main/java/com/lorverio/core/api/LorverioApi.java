package com.lorverio.core.api;

import com.lorverio.core.api.retrofit.NetWork;
import com.lorverio.core.api.retrofit.RetrofitSubscriber;
import com.lorverio.core.model.user.User;

import rx.a.b.a;
import rx.f.b;

/**
 * Http client class
 */
public class LorverioApi {
    /**
     * Every instance method hands its request to this field, so it holds only the requests started
     * through this object. Since the constructor is public, each instance gets its own field and
     * cancelHttp on one instance leaves requests started through another untouched.
     */
    private b mSubscriptions;
    /**
     * Assigned only by getInstance. Instances made with new are never stored here.
     */
    public static LorverioApi lorverioApi;

    /**
     * The null check and the assignment share one lock on the class, so concurrent first calls
     * through this method create a single instance. The final read happens after the lock is
     * released.
     */
    public static LorverioApi getInstance() {
        synchronized (LorverioApi.class) {
            if (lorverioApi == null) {
                lorverioApi = new LorverioApi();
            }
        }
        return lorverioApi;
    }

    /**
     * Callers can bypass getInstance through this public constructor. Such an instance tracks, and
     * can cancel, only its own requests.
     */
    public LorverioApi() {
        mSubscriptions = new b();
    }

    /**
     * cancel all request
     */
    public void cancelHttp() {
        // Reaches only requests started through instance methods of this same object. The static
        // methods never pass their calls to mSubscriptions, so those calls are not reached here.
        mSubscriptions.a();
    }

    /**
     * Static, so the call is never added to mSubscriptions and cancelHttp cannot reach it. Compare
     * postUserLogin, which is tracked and sends all six values.
     */
    public static void getUserLogin(String userName, String password, String imeil, String appDesc, String version, String device, LorverioCallback<User> callback) {
        NetWork.getUserService().getUserLogin(userName, password).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }

    /**
     * The six strings go on in the order of the parameter list. All are String, so swapping two of
     * them still compiles.
     */
    public void postUserLogin(String userName, String password, String imeil, String appDesc, String version, String device, LorverioCallback<User> callback) {
        // Every endpoint in this class uses this same three-call chain ending in a
        // RetrofitSubscriber around the callback. A new endpoint should copy the chain unchanged
        // so its callback behaves like the others. No method returns a value; results reach the
        // caller only through callback.
        mSubscriptions.a(NetWork.getUserService().postUserLogin(userName, password, imeil, appDesc, version, device).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * The callback is a raw type here and in most methods. Only the two login methods check the
     * result type, with LorverioCallback<User>.
     */
    public void getUserLogout(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().getUserLogout().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes a primitive long and is tracked. setUserSessionAccount below is the static, untracked
     * form and takes a boxed Long.
     */
    public void getUserSetSessionAccount(long accountId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().getUserSetSessionAccount(accountId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Long accepts null, unlike the long in getUserSetSessionAccount. This call is not added to
     * mSubscriptions.
     */
    public static void setUserSessionAccount(Long accountId,LorverioCallback callback) {
        NetWork.getUserService().setUserSessionAccount(accountId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }

    public void getUserValidateCode(String mobile, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().getUserValidateCode(mobile).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * postPwd takes the same three strings in the same order but goes through the feed service
     * instead of the user service.
     */
    public void postUserChangePassword(String data, String nPwd, String vNPwd, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().postUserChangePassword(data, nPwd, vNPwd).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postPwd(String data, String nPwd, String vNPwd, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postpwd(data, nPwd, vNPwd).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getGroupList(int groupTypeId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().getGroupList(groupTypeId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getGroupDetail(String accountId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().getGroupDetail(accountId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * postGroupChange below calls the same service method, but statically and without tracking.
     */
    public void postGroupUpdate(int operation, String groupName, String deltaGroupName, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().postGroupUpdate(operation, groupName, deltaGroupName).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postGroupMemberUpdate(int operation, long groupId, String deltaGroupAccountList, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().postGroupMemberUpdate(operation, groupId, deltaGroupAccountList).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Same request as postGroupUpdate, but cancelHttp cannot reach it because it never goes into
     * mSubscriptions.
     */
    public static void postGroupChange(int operation, String groupName, String deltaGroupName, LorverioCallback callback) {
        NetWork.getUserService().postGroupUpdate(operation, groupName, deltaGroupName).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }

    /**
     * This overload is chosen by the leading long accountId, and its last string is devices. The
     * overload below has no accountId and ends with mobile. Both end in seven strings of the same
     * type, so a misplaced value compiles.
     */
    public void postUserSave(long accountId, String schoolId, String deptId, String classId, String userName, String photo, String subject, String devices, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().postUserSave(accountId, schoolId, deptId, classId, userName, photo, subject, devices).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * No accountId here. The seventh string is mobile, not devices.
     */
    public void postUserSave(String schoolId, String deptId, String classId, String userName, String photo, String subject, String mobile, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getUserService().postUserSave(schoolId, deptId, classId, userName, photo, subject, mobile).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Feed Module
     */

    public void getFeedList(int status, int pageIndex, String accountId, String schoolId, String deptId, String classId, String targetId, String createTime, String title, String category, String typeIds,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedList(status, pageIndex, accountId, schoolId, deptId, classId, targetId, createTime, title, category, typeIds).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Same parameters and order as getFeedList. Only the service method differs.
     */
    public void getFeedLists(int status, int pageIndex, String accountId, String schoolId, String deptId, String classId, String targetId, String createTime, String title, String category, String typeIds,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedLists(status, pageIndex, accountId, schoolId, deptId, classId, targetId, createTime, title, category, typeIds).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getFavorList(int pageIndex,int pageSize,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedFavorList(pageIndex,pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public static void getArchiveList(long classId, int pageIndex, int pageSize, LorverioCallback callback){
        NetWork.getFeedService().getArchiveList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }
    /**
     * 公告模块
     */
    public void getNoticList(int pageIndex,int pageSize,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getNoticeList(pageIndex,pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getNoticUnReadList(int pageIndex,int pageSize,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getNoticeUnReadList(pageIndex,pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postNoticHasRead(long id,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postNoticeHasRead(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    /**
     * Both ids are long and are passed as id, then deptId. Swapping them compiles.
     */
    public void getNoticReadDetail(long id,long deptId,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getNoticReadDetail(id,deptId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    public void getNoticUnReadNum(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getNoticUnReadNum().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getNoticGetDepts(long noticeId,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getNoticGetDepts(noticeId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    /**
     * accountId and classId are int here, while other methods take ids as long or String.
     */
    public void getFeedBlockList(int pageIndex, int pageSize, int accountId, int classId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getBlockedList(pageIndex, pageSize, accountId, classId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getFeedDetail(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedDetail(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getFeedInfo(long feedId,int status, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedInfo(feedId,status).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Paging values go on as strings here, unlike the int paging used elsewhere. Order is classId,
     * pageIndex, pageSize, title, afterTime, category, date, targetIds.
     */
    public void getFeedSearchAll(String classId,String pageIndex,String pageSize,String title,String afterTime,String category,String date,String targetIds,LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getFeedSearchAll(classId,pageIndex,pageSize,title,afterTime,category,date,targetIds).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Arguments go to the service in exactly the parameter order. categoryId is a boxed Integer,
     * so it can be null, while typeId, sendTime and ImportantInfo are primitive ints. shareFeed
     * uses a different two-argument overload of the same service method.
     */
    public void postFeedCreate(String classId, Integer categoryId, int typeId, String schoolId, String deptId, String targetClassId, String targetId, String content, int sendTime, String taskJson, String school, String contact, String attendTime, String cost, String location, String sign, int ImportantInfo, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedCreate(classId, categoryId, typeId, schoolId, deptId, targetClassId, targetId, content, sendTime, taskJson, school, contact, attendTime, cost, location, sign, ImportantInfo).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedDelete(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedDelete(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedLike(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedLike(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedFavor(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedFavor(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedBlock(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedBlock(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedRevive(long feedId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedRevive(feedId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postFeedBack(String mess, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postFeedBack(mess).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Topic Subscribe , SchoolId DeptId ClassId  for Teacher
     */

    public static void getSendTargetsTeacher(String classId, LorverioCallback callback) {
        // Static and untracked, so a response can still arrive after cancelHttp.
        NetWork.getFeedService().getSendTargetTeacher(classId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }

    /**
     *  Topic Subscribe , SchoolId DeptId ClassId  for Gartener
     */

    public static void getSendTargetsGartener(String classId, LorverioCallback callback) {
        // Static and untracked, like the teacher variant above.
        NetWork.getFeedService().getSendTargetGartener(classId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }

    public void getSendTarget(long targetId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getSendTarget(targetId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getSendTargets(String classId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getSendTargets(classId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postArchiveCreate(long classId, String category, String year, String content, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postArchiveCreate(classId, category, year, content).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Single-argument overload. The four-argument form above also sends category, year and
     * content.
     */
    public void postArchiveCreate(long classId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postArchiveCreate(classId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    public static void postArchiveDelete() {
    }

    /**
     * Keyword Module
     */

    public void getKeywordList(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getKeywordService().getKeyWordsList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postKeywordCreate(String keyword, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getKeywordService().postKeywordCreate(keyword).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postKeywordDelete(int keyId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getKeywordService().postKeyWordsDelete(keyId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Get ADs
     * @param callback
     */
    public static void getAd(int size,LorverioCallback callback){
        // Static and untracked, so cancelHttp does not reach it.
        NetWork.getSystemService().getAd(size).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback));
    }
    /**
     *  System Module
     */

    public void getSystemSearch(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().getSystemQuery().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    // Message
    public void getMsgList(int pageIndex, int pageSize, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().getMsgList(pageIndex,pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postMsgDel(int msgId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().postMsgDel(msgId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStaDownRate(int type, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().getStaDownRate(type).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStaActiRate(int type, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().getStaActiRate(type).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Tag Module
     */

    public void getTagList(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getTagList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getTagQuery(String tagName, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getTagQuery(tagName).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postTagCreate(String title, int color, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postTagCreate(title, color).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postTagDelete(int tagId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postTagDelete(tagId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Recipe Module
     */

    public void getRecipeWeeks(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().getRecipeWeeks().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getRecipeList(String weekDay, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().getRecipeList(weekDay).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void saveRecipe(String param, String weekDay, String dayTime, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().saveRecipe(param, weekDay, dayTime).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getRecipeConfig(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().getRecipeConfig().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postRecipeSetting(int defaultWeek, String timeSegment, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().postRecipeSetting(defaultWeek, timeSegment).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getRecipeDish(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getRecipeService().getDishList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void createRecipeDish(String name,String type,LorverioCallback callback){
        mSubscriptions.a(NetWork.getRecipeService().postAddDish(name,type).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void deleteRecipeDish(String dishId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getRecipeService().deleteDish(dishId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    /**
     * Comment Module
     */

    public void getCommentList(long groupId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getCommentList(groupId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postCommentCreate(long groupId, String content, long targetAccountId, String targetAccountName, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postCommentCreate(groupId, content, targetAccountId, targetAccountName).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postCommentDelete(String commentId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postCommentDelete(commentId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Account Module
     */

    public void getAccountDetail(long accountId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().getAccountDetail(accountId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getAccountCreateRelative(String accountId, String groupId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().getAccountCreateRelative(accountId, groupId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getAccountHomepage(long accountId, int pageIndex, int pageSize, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().getAccountHomepage(accountId, pageIndex, pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postAccountSave(long accountId, String photo, String devices, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().postAccountSave(accountId, photo, devices).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    public void postAccounSetJpushId(String regsiterId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().postAccountSetJpush(regsiterId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postAccounUnSetJpushId(String regsiterId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getAccountService().postAccountUnSetJpush(regsiterId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    /**
     * TimeJob Module
     */
    public void getTimeJobList(int pageIndex,int pageSize, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().getTimeJobList(pageIndex,pageSize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postTimeJobDelete(int jobId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postTimeJobDelete(jobId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postTimeJobExecute(int jobId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postTimeJobExecute(jobId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postTimeJobUpdate(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getFeedService().postTimeJobUpdate().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Organization Modules
     */

    public void postOrgSetting(int isMustClock, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getOrgService().postOrgSetting(isMustClock).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getOrgSetting(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getOrgService().getOrgSetting().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getOrgTeachers(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getOrgService().getOrgTeachers().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getTeacherTodo(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getOrgService().getTeacherTodo().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  StudentGroup Module
     */
    public void getStudentGroupList(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentGroupService().getStudentGroupList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postStudentGroupDelete(int groupId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentGroupService().postStudentGroupDelete(groupId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postStudentGroupCreate(String title, String member, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentGroupService().postStudentGroupCreate(title, member).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void postStudentGroupUpdate(int groupId, String title, String member, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentGroupService().postStudentGroupUpdate(groupId, title, member).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Student Module
     */
    public void getStudentList(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentService().getStudentList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStudentParents(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentService().getStudentParents().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStudentDetail(String studentId, LorverioCallback callback) {
        mSubscriptions.a(NetWork.getStudentService().getStudentDetail(studentId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     *  Region & Geo Get
     */

    public void getRegionList(LorverioCallback callback) {
        mSubscriptions.a(NetWork.getSystemService().getRegionList().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * GoStudent 地图课程任务
     */
    public void getMapUrl(LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().getMapUrl().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getThemeInfo(String id,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().getThemeInfo(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getSignInfo(String parma,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().getSignInfo(parma).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void startTask(String id,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().startTask(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * Goes through the two-argument postFeedCreate on the feed service, not the full form used by
     * postFeedCreate in this class. type is the second argument.
     */
    public void shareFeed(String classId,String type,LorverioCallback callback){
        mSubscriptions.a(NetWork.getFeedService().postFeedCreate(classId,type).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getSigninItem(String id,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().getSigninItem(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    public void saveSign(String themeId,String signInId,String imgs,String contents,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().savasign(themeId,signInId,imgs,contents).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    public void historytheme(LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().historytheme().b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void historythemeDetails(String classid,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().historythemedetail(classid).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    public void unlocksummary(String classid,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().unlocksummary(classid).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void mypage(int page,int pagesize,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().mypage(page, pagesize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    public void vipcode(String code,LorverioCallback callback){
        mSubscriptions.a(NetWork.getGoStudents().vipcode(code).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }


    /**
     *  发现
     */
    public void postDisFirList(String topicTypeId,LorverioCallback callback){
        // topicTypeId goes on as a String here but as an int in postDisSecList.
        mSubscriptions.a(NetWork.getDiscoverService().postDisFirList(topicTypeId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    public void postDisSecList(int topicTypeId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().postDisSecList(topicTypeId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    /**
     * Four ints in the order firId, secId, topicTypeId, startId. A swap compiles silently.
     */
    public void getDisArticleList(int firId,int secId,int topicTypeId,int startId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisArticleList(firId, secId, topicTypeId, startId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    //文章详情及统计
    public void getDisArticleStatistic(int articleId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisArticleStatistic(articleId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getDisArtStaCount(int articleId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisArtStaCount(articleId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    //历史文章分类
    public void getDisHisClssifyList(int id,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisHisClssifyList(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * pageSize comes before pageIndex here, the reverse of most list methods in this class. Both
     * are int, so swapping them compiles.
     */
    public void getDisHisArticleList(int pageSize, int pageIndex, int topicId, int firId, int secId, LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisHisActicleList(pageSize,pageIndex,topicId,firId,secId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * pageSize comes before pageIndex here as well.
     */
    public void getDisTagArticleList(int pageSize,int pageIndex,int tagId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getDiscoverService().getDisTagActicleList(pageSize,pageIndex,tagId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStuAttdTime(String deptId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getStuAttendTime(deptId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    //班级考勤
    public void getTeaAttdData(String date,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getTeaAttdData(date).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    //学生各时间考勤状态
    public void getStuAttdData(String deptId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getStuAttdData(deptId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
    //班级点名
    public void getStuAttdCheckRoll(String deptId,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getStuAttdCheckRoll(deptId).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    /**
     * pageindex comes first and pagesize second, the usual order in this class.
     */
    public void getStuLeaveList( int pageindex,int pagesize,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getStuLeaveList(pageindex,pagesize).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }

    public void getStuLeaveResponse( int id,LorverioCallback callback){
        mSubscriptions.a(NetWork.getStudentService().getStuLeaveResponse(id).b(rx.e.a.a()).a(a.a())
                .b(new RetrofitSubscriber(callback)));
    }
}
