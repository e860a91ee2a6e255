/*
 * Wraps each backend request of the app in one method: the method gets an RxJava Observable from a
 * NetWork service, runs the request on the io scheduler, moves the result to the Android main
 * thread and passes it to a new RetrofitSubscriber built around the caller's LorverioCallback.
 * Instance methods add the returned Subscription to the instance's CompositeSubscription, so
 * cancelHttp can stop all of them at once. Static methods subscribe without keeping the
 * Subscription, so they run until the request finishes. getInstance hands out one lazily created
 * shared instance, but the public constructor also lets callers make separate instances, each with
 * its own cancellation set.
 */
package com.lorverio.core.api;

import com.lorverio.core.api.retrofit.NetWork;
import com.lorverio.core.api.retrofit.RetrofitSubscriber;
import com.lorverio.core.model.user.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Http client class
 */
public class LorverioApi {
    /**
     * Holds the Subscription of every request started through an instance method of this object.
     * Entries are only ever added here and are not removed when a request completes, so the set
     * keeps growing until cancelHttp clears it. Unsubscribing an entry that has already finished
     * does nothing, so clearing a set that mixes finished and running requests stops only the
     * running ones.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Shared instance, set lazily by getInstance. It stays null until the first getInstance call,
     * and an instance made directly with new is never stored here.
     */
    public static LorverioApi lorverioApi;

    public static LorverioApi getInstance() {
        // Locks on the class object so that the null check and the assignment happen as one step:
        // when two threads enter together, the second one sees the instance the first created and
        // skips the constructor.
        synchronized (LorverioApi.class) {
            if (lorverioApi == null) {
                lorverioApi = new LorverioApi();
            }
        }
        // Read after the lock is released; callers that go through getInstance get the object held
        // in lorverioApi, so requests started through it share one cancellation set.
        return lorverioApi;
    }

    /**
     * Public, so code may create instances beside the shared one. Each instance starts with a
     * fresh, empty CompositeSubscription, and cancelHttp on one instance leaves the requests of
     * any other instance running.
     */
    public LorverioApi() {
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * cancel all request
     */
    public void cancelHttp() {
        // clear unsubscribes every held Subscription and empties the set, but the
        // CompositeSubscription stays usable, so requests started later are still added and can be
        // cancelled later. Calling unsubscribe instead would make every later add unsubscribe its
        // request at once. After a request is unsubscribed its RetrofitSubscriber receives no
        // further events, so a late reply is dropped rather than handed on. Requests started by
        // the static methods are not in this set and keep running.
        mSubscriptions.clear();
    }

    /**
     * Static, so the call is never added to mSubscriptions and cancelHttp cannot reach it. Sends
     * the same six values as postUserLogin, which is tracked.
     */
    public static void getUserLogin(String userName, String password, String imeil, String appDesc, String version, String device, LorverioCallback<User> callback) {
        // subscribeOn(io) makes the HTTP request run on RxJava's io thread pool.
        // observeOn(mainThread) moves only the delivery of the result or error to the Android main
        // thread, so the callback may update views but must not block. The request starts when
        // subscribe is called, so this method returns before any reply arrives.
        NetWork.getUserService().postUserLogin(userName, password, imeil, appDesc, version, device).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }

    public void postUserLogin(String userName, String password, String imeil, String appDesc, String version, String device, LorverioCallback<User> callback) {
        // A new RetrofitSubscriber is built for every call because an RxJava 1 Subscriber stays
        // unsubscribed once it has been unsubscribed and cannot carry a second request. Keeping
        // the Subscription here means that a cancelHttp on this instance before the reply arrives
        // drops the login result.
        mSubscriptions.add(NetWork.getUserService().postUserLogin(userName, password, imeil, appDesc, version, device).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * The callback is a raw type here and in most methods. Only the two login methods check the
     * result type, with LorverioCallback<User>.
     */
    public void getUserLogout(LorverioCallback callback) {
        // Sends no parameters. Because its Subscription is tracked, calling cancelHttp on this
        // instance right after this call can drop the logout reply before the callback sees it.
        mSubscriptions.add(NetWork.getUserService().getUserLogout().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes a primitive long, so the id can never be null here. The static setUserSessionAccount
     * takes a boxed Long and calls a different service method, setUserSessionAccount instead of
     * getUserSetSessionAccount.
     */
    public void getUserSetSessionAccount(long accountId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().getUserSetSessionAccount(accountId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Static and untracked, so cancelHttp cannot stop it. The boxed Long parameter lets a null id
     * be passed to the service call as is, and a primitive value from the caller is autoboxed.
     */
    public static void setUserSessionAccount(Long accountId,LorverioCallback callback) {
        NetWork.getUserService().setUserSessionAccount(accountId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }

    /**
     * Only the mobile string is sent. No format check happens here, so an empty or malformed
     * number goes to the server as given.
     */
    public void getUserValidateCode(String mobile, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().getUserValidateCode(mobile).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Passes data, nPwd and vNPwd through unchanged. This method does not compare nPwd with vNPwd,
     * so any check that they match happens outside this class.
     */
    public void postUserChangePassword(String data, String nPwd, String vNPwd, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().postUserChangePassword(data, nPwd, vNPwd).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes the same three strings as postUserChangePassword, but sends them through the feed
     * service's postpwd method rather than through the user service.
     */
    public void postPwd(String data, String nPwd, String vNPwd, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postpwd(data, nPwd, vNPwd).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * groupTypeId goes into the request as is; no range check is made here.
     */
    public void getGroupList(int groupTypeId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().getGroupList(groupTypeId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes the account id as a String, while getAccountDetail takes a long, so a caller that
     * holds a long must convert it first.
     */
    public void getGroupDetail(String accountId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().getGroupDetail(accountId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * operation is passed through as an int code, and this class attaches no meaning to its
     * values. The same request is also available untracked through the static postGroupChange.
     */
    public void postGroupUpdate(int operation, String groupName, String deltaGroupName, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().postGroupUpdate(operation, groupName, deltaGroupName).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * deltaGroupAccountList is a single String, so the caller must pack the whole list of changed
     * members into it before calling. This class does not build or check that string.
     */
    public void postGroupMemberUpdate(int operation, long groupId, String deltaGroupAccountList, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().postGroupMemberUpdate(operation, groupId, deltaGroupAccountList).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public static void postGroupChange(int operation, String groupName, String deltaGroupName, LorverioCallback callback) {
        // Calls the same postGroupUpdate service method as the instance method postGroupUpdate,
        // but without tracking, so it keeps running after cancelHttp and its callback can still
        // fire.
        NetWork.getUserService().postGroupUpdate(operation, groupName, deltaGroupName).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }

    /**
     * Nine-parameter overload that sends accountId and devices. Java chooses between this overload
     * and the eight-parameter one below by the number and types of the arguments, so adding or
     * dropping the leading long changes which service method is called.
     */
    public void postUserSave(long accountId, String schoolId, String deptId, String classId, String userName, String photo, String subject, String devices, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().postUserSave(accountId, schoolId, deptId, classId, userName, photo, subject, devices).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Eight-parameter overload with no accountId. It sends mobile where the other overload sends
     * devices, and calls the matching seven-argument postUserSave on the user service.
     */
    public void postUserSave(String schoolId, String deptId, String classId, String userName, String photo, String subject, String mobile, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getUserService().postUserSave(schoolId, deptId, classId, userName, photo, subject, mobile).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Feed Module
     */

    public void getFeedList(int status, int pageIndex, String accountId, String schoolId, String deptId, String classId, String targetId, String createTime, String title, String category, String typeIds,LorverioCallback callback) {
        // Forwards eleven filter values by position: status and pageIndex are ints and the other
        // nine are Strings, so swapping two of the String arguments compiles but sends the wrong
        // filter. getFeedLists takes the same list of values and calls getFeedLists on the feed
        // service instead.
        mSubscriptions.add(NetWork.getFeedService().getFeedList(status, pageIndex, accountId, schoolId, deptId, classId, targetId, createTime, title, category, typeIds).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getFeedLists(int status, int pageIndex, String accountId, String schoolId, String deptId, String classId, String targetId, String createTime, String title, String category, String typeIds,LorverioCallback callback) {
        // Same parameters in the same order as getFeedList; only the service method it calls
        // differs.
        mSubscriptions.add(NetWork.getFeedService().getFeedLists(status, pageIndex, accountId, schoolId, deptId, classId, targetId, createTime, title, category, typeIds).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getFavorList(int pageIndex,int pageSize,LorverioCallback callback) {
        // Paging order is pageIndex, then pageSize, and they are sent to getFeedFavorList in that
        // order. The discover list methods further down take pageSize first, so arguments copied
        // between the two kinds of call must be reordered.
        mSubscriptions.add(NetWork.getFeedService().getFeedFavorList(pageIndex,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Static, so archive list requests are not cancelled by cancelHttp. classId is a long here,
     * while most feed methods take the class id as a String.
     */
    public static void getArchiveList(long classId, int pageIndex, int pageSize, LorverioCallback callback){
        NetWork.getFeedService().getArchiveList(classId, pageIndex, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }
    /**
     * 公告模块
     */
    public void getNoticList(int pageIndex,int pageSize,LorverioCallback callback) {
        // Paging order is pageIndex, then pageSize, as in getFavorList. The unread variant below
        // has the same signature.
        mSubscriptions.add(NetWork.getFeedService().getNoticeList(pageIndex,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getNoticUnReadList(int pageIndex,int pageSize,LorverioCallback callback) {
        // Same paging arguments as getNoticList, but calls getNoticeUnReadList on the feed
        // service.
        mSubscriptions.add(NetWork.getFeedService().getNoticeUnReadList(pageIndex,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postNoticHasRead(long id,LorverioCallback callback) {
        // Sends one notice id. Calling it again for the same id sends the request again, because
        // nothing here remembers which ids have already been sent.
        mSubscriptions.add(NetWork.getFeedService().postNoticeHasRead(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    /**
     * Both ids are longs and are sent in the order id, deptId; passing them the other way round
     * still compiles.
     */
    public void getNoticReadDetail(long id,long deptId,LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getNoticReadDetail(id,deptId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    /**
     * Takes no arguments; the count comes back through the callback on the main thread.
     */
    public void getNoticUnReadNum(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getNoticUnReadNum().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes the notice id as a long, matching postNoticHasRead.
     */
    public void getNoticGetDepts(long noticeId,LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getNoticGetDepts(noticeId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    /**
     * Paging comes first, then accountId and classId as ints, while other methods here use long or
     * String ids. A caller holding a long id must cast it down to int before calling.
     */
    public void getFeedBlockList(int pageIndex, int pageSize, int accountId, int classId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getBlockedList(pageIndex, pageSize, accountId, classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Sends only the feed id. getFeedInfo below sends the same id plus a status int and calls a
     * different service method.
     */
    public void getFeedDetail(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getFeedDetail(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * feedId and status are sent in that order, with no check on the status value.
     */
    public void getFeedInfo(long feedId,int status, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getFeedInfo(feedId,status).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * All eight values, paging included, are Strings, so a page number such as 2 must be passed as
     * "2". Nothing here parses or checks them.
     */
    public void getFeedSearchAll(String classId,String pageIndex,String pageSize,String title,String afterTime,String category,String date,String targetIds,LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getFeedSearchAll(classId,pageIndex,pageSize,title,afterTime,category,date,targetIds).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Forwards seventeen values in order. categoryId is a boxed Integer and may be null, while
     * typeId, sendTime and ImportantInfo are primitive ints that always carry a number. Several
     * neighbouring String parameters can be swapped without a compile error, so argument order
     * must match the service exactly.
     */
    public void postFeedCreate(String classId, Integer categoryId, int typeId, String schoolId, String deptId, String targetClassId, String targetId, String content, int sendTime, String taskJson, String school, String contact, String attendTime, String cost, String location, String sign, int ImportantInfo, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedCreate(classId, categoryId, typeId, schoolId, deptId, targetClassId, targetId, content, sendTime, taskJson, school, contact, attendTime, cost, location, sign, ImportantInfo).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * The single-id feed actions from here down to postFeedRevive each send only feedId, and a
     * repeated call sends the request again.
     */
    public void postFeedDelete(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedDelete(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Likes and favors are separate service methods; this method sends only the like request.
     */
    public void postFeedLike(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedLike(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postFeedFavor(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedFavor(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * postFeedRevive below takes the same id and calls a separate service method. This class keeps
     * no block state between the two calls.
     */
    public void postFeedBlock(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedBlock(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postFeedRevive(long feedId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedRevive(feedId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * mess is sent as given; an empty string is not rejected here.
     */
    public void postFeedBack(String mess, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postFeedBack(mess).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Topic Subscribe , SchoolId DeptId ClassId  for Teacher
     */

    public static void getSendTargetsTeacher(String classId, LorverioCallback callback) {
        // Static and untracked. The Gartener variant below has the same shape and differs only in
        // the service method it calls.
        NetWork.getFeedService().getSendTargetTeacher(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }

    /**
     *  Topic Subscribe , SchoolId DeptId ClassId  for Gartener
     */

    public static void getSendTargetsGartener(String classId, LorverioCallback callback) {
        // Static like the teacher variant, so both keep running after cancelHttp. getSendTargets
        // further down sends a request for the same kind of classId and is tracked.
        NetWork.getFeedService().getSendTargetGartener(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }

    /**
     * Looks up a single target by a long id, while getSendTargets takes a class id as a String.
     */
    public void getSendTarget(long targetId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getSendTarget(targetId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getSendTargets(String classId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getSendTargets(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Overload that sends category, year and content with the class id. The one-argument overload
     * below sends only classId, and Java picks between the two by argument count.
     */
    public void postArchiveCreate(long classId, String category, String year, String content, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postArchiveCreate(classId, category, year, content).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Sends only classId, through the single-argument postArchiveCreate on the feed service.
     */
    public void postArchiveCreate(long classId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postArchiveCreate(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    public static void postArchiveDelete() {
    }

    /**
     * Keyword Module
     */

    public void getKeywordList(LorverioCallback callback) {
        // Calls getKeyWordsList on the keyword service and takes no arguments.
        mSubscriptions.add(NetWork.getKeywordService().getKeyWordsList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * The keyword is sent as given; duplicates and empty strings are not checked here.
     */
    public void postKeywordCreate(String keyword, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getKeywordService().postKeywordCreate(keyword).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * keyId is an int, while tag and feed ids elsewhere are mixed ints and longs.
     */
    public void postKeywordDelete(int keyId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getKeywordService().postKeyWordsDelete(keyId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Get ADs
     * @param callback
     */
    public static void getAd(int size,LorverioCallback callback){
        NetWork.getSystemService().getAd(size).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback));
    }
    /**
     *  System Module
     */

    public void getSystemSearch(LorverioCallback callback) {
        // Sends getSystemQuery on the system service with no parameters.
        mSubscriptions.add(NetWork.getSystemService().getSystemQuery().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    // Message
    public void getMsgList(int pageIndex, int pageSize, LorverioCallback callback) {
        // Paging order is pageIndex, then pageSize.
        mSubscriptions.add(NetWork.getSystemService().getMsgList(pageIndex,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postMsgDel(int msgId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getSystemService().postMsgDel(msgId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * type is forwarded unchanged. getStaActiRate below takes the same int and calls a separate
     * service method.
     */
    public void getStaDownRate(int type, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getSystemService().getStaDownRate(type).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getStaActiRate(int type, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getSystemService().getStaActiRate(type).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Tag Module
     */

    public void getTagList(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getTagList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getTagQuery(String tagName, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getTagQuery(tagName).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * color is an int forwarded as is; this class does not check its range.
     */
    public void postTagCreate(String title, int color, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postTagCreate(title, color).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postTagDelete(int tagId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postTagDelete(tagId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Recipe Module
     */

    public void getRecipeWeeks(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().getRecipeWeeks().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getRecipeList(String weekDay, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().getRecipeList(weekDay).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * param, weekDay and dayTime are sent in that order, all as Strings, with no check on any of
     * them.
     */
    public void saveRecipe(String param, String weekDay, String dayTime, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().saveRecipe(param, weekDay, dayTime).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getRecipeConfig(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().getRecipeConfig().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * defaultWeek is an int and timeSegment a String; both are sent unchanged.
     */
    public void postRecipeSetting(int defaultWeek, String timeSegment, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().postRecipeSetting(defaultWeek, timeSegment).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getRecipeDish(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getRecipeService().getDishList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Calls postAddDish with name and type in that order; deleteRecipeDish below removes a dish by
     * its String id.
     */
    public void createRecipeDish(String name,String type,LorverioCallback callback){
        mSubscriptions.add(NetWork.getRecipeService().postAddDish(name,type).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void deleteRecipeDish(String dishId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getRecipeService().deleteDish(dishId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    /**
     * Comment Module
     */

    public void getCommentList(long groupId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getCommentList(groupId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * targetAccountId and targetAccountName are sent together as separate values; this method does
     * not check that they belong to the same account.
     */
    public void postCommentCreate(long groupId, String content, long targetAccountId, String targetAccountName, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postCommentCreate(groupId, content, targetAccountId, targetAccountName).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postCommentDelete(String commentId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postCommentDelete(commentId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Account Module
     */

    public void getAccountDetail(long accountId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().getAccountDetail(accountId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Both ids are Strings, sent in the order accountId, groupId.
     */
    public void getAccountCreateRelative(String accountId, String groupId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().getAccountCreateRelative(accountId, groupId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Paging follows the account id in the order pageIndex, then pageSize.
     */
    public void getAccountHomepage(long accountId, int pageIndex, int pageSize, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().getAccountHomepage(accountId, pageIndex, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postAccountSave(long accountId, String photo, String devices, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().postAccountSave(accountId, photo, devices).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    /**
     * Set and unset take the same registration id String and call separate account service
     * methods.
     */
    public void postAccounSetJpushId(String regsiterId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().postAccountSetJpush(regsiterId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Calling this for an id that was never set still sends the request; nothing here tracks which
     * ids have been registered.
     */
    public void postAccounUnSetJpushId(String regsiterId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getAccountService().postAccountUnSetJpush(regsiterId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    /**
     * TimeJob Module
     */
    public void getTimeJobList(int pageIndex,int pageSize, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().getTimeJobList(pageIndex,pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postTimeJobDelete(int jobId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postTimeJobDelete(jobId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * jobId is an int, the same type postTimeJobDelete takes, so an id from the list can be passed
     * to either call.
     */
    public void postTimeJobExecute(int jobId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postTimeJobExecute(jobId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes no arguments; only the callback distinguishes one call from another.
     */
    public void postTimeJobUpdate(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getFeedService().postTimeJobUpdate().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Organization Modules
     */

    public void postOrgSetting(int isMustClock, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getOrgService().postOrgSetting(isMustClock).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getOrgSetting(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getOrgService().getOrgSetting().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * The organization reads here take no arguments and go through getOrgService.
     */
    public void getOrgTeachers(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getOrgService().getOrgTeachers().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getTeacherTodo(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getOrgService().getTeacherTodo().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  StudentGroup Module
     */
    public void getStudentGroupList(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentGroupService().getStudentGroupList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postStudentGroupDelete(int groupId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentGroupService().postStudentGroupDelete(groupId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * member is a single String, so the caller packs all members into it before calling;
     * postStudentGroupUpdate below takes the same pair plus the group id.
     */
    public void postStudentGroupCreate(String title, String member, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentGroupService().postStudentGroupCreate(title, member).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void postStudentGroupUpdate(int groupId, String title, String member, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentGroupService().postStudentGroupUpdate(groupId, title, member).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Student Module
     */
    public void getStudentList(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentService().getStudentList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getStudentParents(LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentService().getStudentParents().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getStudentDetail(String studentId, LorverioCallback callback) {
        mSubscriptions.add(NetWork.getStudentService().getStudentDetail(studentId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     *  Region & Geo Get
     */

    public void getRegionList(LorverioCallback callback) {
        // Calls getRegionList on the system service with no parameters.
        mSubscriptions.add(NetWork.getSystemService().getRegionList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * GoStudent 地图课程任务
     */
    public void getMapUrl(LorverioCallback callback){
        // The requests from here down to vipcode go through NetWork.getGoStudents().
        mSubscriptions.add(NetWork.getGoStudents().getMapUrl().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getThemeInfo(String id,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().getThemeInfo(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getSignInfo(String parma,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().getSignInfo(parma).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void startTask(String id,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().startTask(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Uses the two-argument postFeedCreate overload on the feed service, not the seventeen-value
     * one used by postFeedCreate above.
     */
    public void shareFeed(String classId,String type,LorverioCallback callback){
        mSubscriptions.add(NetWork.getFeedService().postFeedCreate(classId,type).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    public void getSigninItem(String id,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().getSigninItem(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    /**
     * Calls savasign with themeId, signInId, imgs and contents in that order. imgs is a single
     * String, so several images must be packed into it by the caller.
     */
    public void saveSign(String themeId,String signInId,String imgs,String contents,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().savasign(themeId,signInId,imgs,contents).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    public void historytheme(LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().historytheme().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * classid is a String here and in unlocksummary below.
     */
    public void historythemeDetails(String classid,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().historythemedetail(classid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    public void unlocksummary(String classid,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().unlocksummary(classid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Paging order is page, then pagesize.
     */
    public void mypage(int page,int pagesize,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().mypage(page, pagesize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    /**
     * The code is sent as given, with no format check.
     */
    public void vipcode(String code,LorverioCallback callback){
        mSubscriptions.add(NetWork.getGoStudents().vipcode(code).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }


    /**
     *  发现
     */
    public void postDisFirList(String topicTypeId,LorverioCallback callback){
        // Takes topicTypeId as a String, while postDisSecList below takes it as an int.
        mSubscriptions.add(NetWork.getDiscoverService().postDisFirList(topicTypeId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    public void postDisSecList(int topicTypeId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().postDisSecList(topicTypeId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    /**
     * startId follows the three category ints; all four are sent in the order shown.
     */
    public void getDisArticleList(int firId,int secId,int topicTypeId,int startId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisArticleList(firId, secId, topicTypeId, startId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    //文章详情及统计
    public void getDisArticleStatistic(int articleId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisArticleStatistic(articleId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes the same articleId as getDisArticleStatistic but calls a separate service method.
     */
    public void getDisArtStaCount(int articleId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisArtStaCount(articleId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    //历史文章分类
    public void getDisHisClssifyList(int id,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisHisClssifyList(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Takes pageSize before pageIndex, the reverse of getFavorList, and forwards them in that
     * order to getDisHisActicleList. For example (20, 1, topicId, firId, secId) sends size 20 and
     * index 1; swapping the two ints compiles without error.
     */
    public void getDisHisArticleList(int pageSize, int pageIndex, int topicId, int firId, int secId, LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisHisActicleList(pageSize,pageIndex,topicId,firId,secId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Same pageSize-first order as getDisHisArticleList, followed by tagId.
     */
    public void getDisTagArticleList(int pageSize,int pageIndex,int tagId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getDiscoverService().getDisTagActicleList(pageSize,pageIndex,tagId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Calls getStuAttendTime on the student service with the department id as a String.
     */
    public void getStuAttdTime(String deptId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getStuAttendTime(deptId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    //班级考勤
    public void getTeaAttdData(String date,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getTeaAttdData(date).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    //学生各时间考勤状态
    public void getStuAttdData(String deptId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getStuAttdData(deptId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
    //班级点名
    public void getStuAttdCheckRoll(String deptId,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getStuAttdCheckRoll(deptId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Paging order is pageindex, then pagesize, the reverse of the discover list methods above.
     */
    public void getStuLeaveList( int pageindex,int pagesize,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getStuLeaveList(pageindex,pagesize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }

    /**
     * Sends one int id to getStuLeaveResponse; like the other instance methods it is tracked, so
     * cancelHttp can drop its reply.
     */
    public void getStuLeaveResponse( int id,LorverioCallback callback){
        mSubscriptions.add(NetWork.getStudentService().getStuLeaveResponse(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber(callback)));
    }
}
