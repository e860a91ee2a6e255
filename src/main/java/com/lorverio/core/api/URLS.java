package com.lorverio.core.api;

/**
 * The Class URLS.
 */
public class URLS {
	
	/** The prefixupyunimage. */
	public static String prefixupyunimage = "";
    /**
     * Video counterpart of prefixupyunimage. Like the other heads here, it starts empty and
     * non-final, so it must be assigned before any URL is built from it.
     */
    public static String prefixupyunvideo = "";
	
	/** The url_head. */
	public static String url_head = "";
	
	/**
	 * Base for share links. While it is empty, anything built from it is just the appended path.
	 */
	public static String share_head = "";
	
	/**
	 * Base for group pages; it stays empty until assigned, like the other heads.
	 */
	public static String group_head = "";
	
	/**
	 * Base for discover pages; it stays empty until assigned.
	 */
	public static String discover_head = "";
	
	/**
	 * A query fragment rather than a path: it has no leading slash and ends at "account_id=", so
	 * the account id is appended directly after it.
	 */
	public static String development = "physical?account_id=";
	
	/**
	 * Same form as development: the caller appends the account id right after the trailing "=".
	 */
	public static String groupListurl = "gptasks?account_id=";
	
	/**
	 * Non-final, so code may replace it at runtime; the final paths below cannot change.
	 */
	public static String versionping = "/version/ping";

    /**
     * A page path rather than an API action. It is final, unlike versionping above.
     */
    public final static String userregister = "/page/register";
	
	/** The archivelist. */
	public static final String archivelist = "/archive/list";
	
	/** The archivecreate. */
	public static final String archivecreate = "/archive/create";
	
	/** The archivedelete. */
	public static final String archivedelete = "/archive/delete";
	
	
	
	/** The keywords list. */
	public static final String keywordslist = "/keyword/list";
	
	/** The keywords create. */
	public static final String keywordscreate = "/keyword/create";
	
	/** The keywords delete. */
	public static final String keywordsdelete = "/keyword/delete";
	
	
	
	/** tag list. */
	public static final String taglist = "/tag/list";
	
	/** tag create. */
	public static final String tagcreate = "/tag/create";
	
	/** tag delete. */
	public static final String tagdelete = "/tag/delete";
	 
	/** tag query. */
	public static final String tagquery = "/tag/query";
	
	/** The msglist. */
	public static final String msglist = "/msg/list";
	
	/** The msgdelete. */
	public static final String msgdelete = "/msg/delete";
	
	
	
	/** The grouplist. */
	public static final String grouplist = "/group/list";
	
	/** The groupdetail. */
	public static final String groupdetail = "/group/detail";
	
	/** The groupupdate. */
	public static final String groupupdate = "/group/update";
	
	/** The groupmemberupdate. */
	public static final String groupmemberupdate = "/group_member/update";
	
	
	
	/** The timed_jobupdate. */
	public static final String timed_jobupdate = "/timed_job/update";
	
	/** The timed_jobexecute. */
	public static final String timed_jobexecute = "/timed_job/execute";
	
	/** The timed_joblist. */
	public static final String timed_joblist = "/timed_job/list";
	
	/** The timed_jobdelete. */
	public static final String timed_jobdelete = "/timed_job/delete";
	
	
	/** The userlogout. */
	public static final String userlogout = "/user/logout";
	
	/** The userlogin. */
	public static final String userlogin = "/user/login";
	
	/** The usersetsession. */
	public static final String usersetsessionaccount = "/user/set_session_account";
	
	/** The userchangepassword. */
	public static final String userchangepassword = "/user/change_password";
	
	/** The uservalidatecode. */
	public static final String uservalidatecode = "/user/validate_code";
	
	/** The userresetpassword. */
	public static final String userresetpassword = "/user/reset_password";
	
	/** The usersave. */
	public static final String usersave = "/user/save";
	
	
	
	/** The accountdetail. */
	public static final String accountdetail = "/account/detail";
	
	/** The accountsave. */
	public static final String accountsave = "/account/save";
	
	
	/**
	 * Registers this account's JPush id. It pairs with accountunsetjpushid.
	 */
	public static final String accountsetjpushid = "/account/set_jpush_id";

	/**
	 * Counterpart of accountsetjpushid, clearing the stored JPush id.
	 */
	public static final String accountunsetjpushid = "/account/unset_jpush_id";
	
	
	
	/** The commentlist. */
	public static final String commentlist = "/comment/list";
	
	/** The commentcreate. */
	public static final String commentcreate = "/comment/create";
	
	/** The commentdelete. */
	public static final String commentdelete = "/comment/delete";
	
	
	
	/** The feedquery. */
	public static final String feedquery = "/feed/query";
	
	/** The feedlists. */
	public static final String feedlists = "/feed/lists";
	
	/** The feeddetail. */
	public static final String feeddetail = "/feed/detail";
	
	/** The feedcreate. */
	public static final String feedcreate = "/feed/create";
	
	/** The feeddelete. */
	public static final String feeddelete = "/feed/delete";
	
	/** The feedlike. */
	public static final String feedlike = "/feed/like";
	
	/** The feedblock. */
	public static final String feedblock = "/feed/block";
	
	/** The feedblockedlist. */
	public static final String feedblockedlist = "/feed/blocked_list";
	
	/** The feedfavor. */
	public static final String feedfavor = "/feed/favor";
	
	/** The feedfavorlist. */
	public static final String feedfavorlist = "/feed/favor_list";
	
	/** The feedrevive. */
	public static final String feedrevive = "/feed/revive";
	
	/** The feedinfo. */
	public static final String feedinfo = "/feed/info";
	
	/** The feedgetconfig. */
	public static final String feedgetconfig = "/feed/get_config";
	
	/** The feedgetsendtargets. */
	public static final String feedgetsendtargets = "/feed/get_send_targets";
	
	/** The stu attd get punch_time. */
	public static final String studentattdgetpunchtime = "/student_attd/get_punch_time";
	
	/** The stu attd stat by org_and date. */
	public static final String studentattdstarbydate = "/student_attd/stat_by_org_and_attd_date";
	
	/** The stu attd stat by dept and date. */
	public static final String studentattdstatbydeptandattddate = "/student_attd/stat_by_dept_and_attd_date";
	
	/** The teacher attd stat by org_and date. */
	public static final String teacherattdstartbydate = "/teacher_attd/stat_by_org_and_attd_date";
	
	
	/** The assistant. */
	public static String assistant = "/assistant/list";
	
	/** The feedback. */
	public static final String feedback = "/feedback/create";
	
	
	/**
	 * Despite the name, this path fetches wallet info from bbact_wallet.
	 */
	public static final String mypage = "/bbact_wallet/get_wallet_info";
	

	
	/** The teachertodolist. */
	public static final String teachertodolist = "/teacher_todo/list";
	
	/** The checkroll is signed. */
	public static String checkrollissigned = "/checkroll/is_signed";
	
	/** The checkroll get detail. */
	public static String checkrollgetdetail = "/checkroll/get_detail";
	
	/** The checkroll submit status. */
	public static String checkrollsubmitstatus = "/checkroll/submit_status";
	
	
	/** The accountcreaterelative. */
	public static final String accountcreaterelative = "/account/create_relative";
	
	
	/** The growthprofile. */
	public static String growthprofile = "/growth_profile/order_list";
	
	/** The growthprofilespread. */
	public static String growthprofilespread = "/growth_profile/spread";
	
	
	/** The growhope. */
	public static String growhope = "/growth_profile/wish";
	
	/** The growhopelist. */
	public static String growhopelist = "/growth_profile/wish_list";
	
	
	/** The studentleavecreate. */
	public static String studentleavecreate = "/student_leave/create";
	
	/** The studentleavelist. */
	public static String studentleavelist = "/student_leave/list_in_dept";
	
	/** The studentleavelistindept. */
	public static final String studentleavelistindept = "/student_leave/list_in_dept";
		
	/** The studentleaveresponse. */
	public static final String studentleaveresponse = "/student_leave/response";
	
	
	/** The teacherleavecreate. */
	public static String teacherleavecreate = "/teacher_leave/create";
	
	/** The teacherleaveaccept. */
	public static String teacherleaveaccept = "/teacher_leave/accept";
	
	/** The teacherleavelistmy. */
	public static String teacherleavelistmy = "/teacher_leave/my_list";
	
	/** The teacherleavelistorg. */
	public static String teacherleavelistorg = "/teacher_leave/list_in_org";
	
	
	/** The studentattdinfobymonth. */
	public static String attdinfobymonth = "/student_attd/info_by_student_and_attd_month";
	
	/** The studentattdinfobydate. */
	public static String attdinfobydate = "/student_attd/info_by_dept_and_attd_date";
	
	
	
	
	/** The studentattdstatusgroupbydept. */
	public static String attdstatusgroupbydept = "/student_attd/stats_group_by_dept";
	
	
	/** The studentattddept. */
	public static String attddept = "/student_attd/stats_group_by_dept_and_teachees";
	
	
	
	
	/** The teacherattdinfobymonth. */
	public static String teacherattdinfobymonth = "/teacher_attd/info_by_account_and_attd_month";
	
	/** The teacherattdinfobydate. */
	public static String teacherattdinfobydate = "/teacher_attd/info_by_org_and_attd_date";
	
	
	
	/** The discover article list */
	public static final String discoverarticlelist = "/discover/article_list";
	
	/**the discover first classify list*/
	public static final String discoverfirstclassifylist = "/discover/first_classify_list";
	
	/**the discover second classify list*/
	public static final String discoversecondclassifylist = "/discover/second_classify_list";
	
	/**the discover tag article list*/
	public static final String discovertagarticlelist = "/discover/tag_article_list";
	
	/**the discover public info*/
	public static final String discoverpublicinfo = "/discover/public_info";
	
	/**the discover statistic count*/
	public static final String discoverstatisticcount = "/discover/statistic_count";
	
	/* the app menu*/
	public static String appmenu = "/app_menu/fetch";
		
	/**
	 * Same path as appmenu, but a separate field; reassigning one leaves the other unchanged.
	 */
	public static String appMenus =  "/app_menu/fetch";
		
	/**
	 * Non-final like appmenu, so it can be replaced at runtime.
	 */
	public static String banner = "/banner/kindergarten";
		
	/**
	 * Same path as adfetch; this field is non-final while adfetch is final.
	 */
	public static String assetsgetads = "/ad/fetch";
		
	/**the discover thumb count*/
	public static final String discoverthumbcount = "/discover/thumb_count";
	
	/**the discover history classify list*/
	public static final String discoverhistoryclassifylist = "/discover/history_classify_list";
	
	/**the discover history article list*/
	public static final String discoverhistoryarticlelist = "/discover/history_article_list";
	
	/**the discover article_statistic*/
	public static final String discoverarticlestatistic = "/discover/article_statistic";
	
	/**
	 * A different path from discoverthumbcount; the two are separate endpoints.
	 */
	public static final String discoverarticle_thumb ="/discover/article_thumb";
	
	/**
	 * Named create, but it points at /saying/save.
	 */
	public static String sayingcreate = "/saying/save";
	
	public static String sayingshow = "/saying/show";
	
	/**
	 * Non-final, like the other saying paths, so all three can be reassigned.
	 */
	public static String sayingdelete = "/saying/delete";
	
	/** the source */
	
	public static final String regionall = "/region/all";
	
	/**
	 * Organisation-level lookups; these three share the /org prefix.
	 */
	public static final String orgsetting = "/org/setting";
	
	public static final String orgteachers = "/org/teachers";
	
	public static final String orgdepts = "/org/depts";
	
	/** the system  */
	
	public static final String systemsearches = "/system/searches";
	
	/** the story list  */
	
	public static final String storylist = "/bbact_story/list";
	
	/**
	 * Pairs with storylist; unlockstory below is a separate action.
	 */
	public static final String storydetail = "/bbact_story/detail";
	
	public static final String unlockstory = "/bbact_story/unlock_story";
	
	/** the feed  */
	
	public static final String feedsearchall = "/feed/search_all";
	
	/** the app about***/
	public static final String appabout = "/page/about";
	
	
	/** the notice  */
	
	public static final String noticeReadDetail = "/notice/read_detail";
	
	public static final String noticelist = "/notice/list";
	
	public static final String noticeunreadlist = "/notice/unread_list";
	
	public static final String noticeunreadnum = "/notice/unread_num";
	
	public static final String noticehasread = "/notice/has_read";
	
	public static final String noticegetdepts = "/notice/get_depts";
	
	
	
	/** the account  */
	
	public static final String accounthomepage = "/account/homepage";
	
	/**
	 * These three relative paths are non-final, unlike accountcreaterelative, so they can be
	 * reassigned.
	 */
	public static String accountlistrelative = "/account/list_relative";
	
	public static String accountremoverelative = "/account/remove_relative";
	
	public static String accountupdaterelative = "/account/update_relative";
	
	
	/** the student  */
	
	public static final String studentlist = "/student/list";
	
	public static final String studentdetail = "/student/detail";
	
	public static final String studentparents = "/student/parents";
	
	
	/** the student group  */
	
	public static final String studentgroupcreate = "/student_group/create";
	
	/**
	 * Student group removal uses "remove" in its path, not "delete".
	 */
	public static final String studentgrouplist = "/student_group/list";
	
	public static final String studentgroupupdate = "/student_group/update";
	
	public static final String studentgroupremove = "/student_group/remove";
	
		
	/**
	 * Despite the name, this posts to bbact_wallet/type_in.
	 */
	public static final String vipcode = "/bbact_wallet/type_in";
	
	/**
	 * Adds an Alipay order through the wallet service.
	 */
	public static final String alipay = "/bbact_wallet/alipay_order_add";
		
	public static final String getsiginitem = "/bbact_habit/get_sign_items";
	
	public static final String starttask = "/bbact_habit/start";
	
	/**
	 * Named isstarted, but it points at /mailbox/status, outside the bbact_habit paths around it.
	 */
	public static final String isstarted = "/mailbox/status";
	
	public static final String historytheme = "/bbact_habit/history_theme_list";
	
	public static final String historythemedetail = "/bbact_habit/history_theme_detail";
	
	public static final String themeinfo = "/bbact_habit/theme_info";
	
	public static final String signinfo = "/bbact_habit/get_signed_info";
	
	/**
	 * The field is spelled savasign; the path is save_sign.
	 */
	public static final String savasign = "/bbact_habit/save_sign";
	
	public static final String mapurl = "/bbact_habit/get_map_url";
	
	public static final String unlock_month_summary = "/bbact_habit/unlock_month_summary";
	/** article list. */
	public static final String articlelist = "/bbact_post/list";
	/** todayrecipe*/
	public static final String todayrecipe = "/recipe/list_today";
	/** recipelist*/
	public static final String recipelist = "/recipe/list";
	/**
	 * Recipe writes. The weeks listing and the recipe_config get/save pair sit alongside.
	 */
	public static final String recipesave = "/recipe/save";
	public static final String recipeweeks = "/recipe/weeks";
	public static final String recipeconfigget = "/recipe_config/get";
	public static final String recipeconfigsave = "/recipe_config/save";
	
	/** dish */
	public static final String dishcreate = "/dish/create";
	public static final String dishlist = "/dish/list";
	/**
	 * Dishes also use "remove" rather than "delete".
	 */
	public static final String dishremove = "/dish/remove";
	
	/** statistics */
	
	public static final String statisticsdailyactivityratio = "/statistics/daily_activity_ratio";
	/**
	 * Companion of statisticsdailyactivityratio, under the same statistics prefix.
	 */
	public static final String statisticsdailydownloadratio = "/statistics/daily_download_ratio";
	
	/** email */
	
	public static final String email_list = "/mailbox/list";
	
	/**
	 * All email_* fields point at /mailbox paths.
	 */
	public static final String email_details = "/mailbox/detail";
	
	public static final String email_respond = "/mailbox/respond";
	
	public static final String email_create = "/mailbox/create";
	
	/**
	 * The path uses the plural "settings".
	 */
	public static final String email_setting = "/mailbox/settings";
	
	
	/** the ads */
	public static final String adfetch = "/ad/fetch";
	
	
	/**
	 * Public no-arg constructor; every field is static, so instances carry no state.
	 */
	public URLS() {
		super();
	}

}
