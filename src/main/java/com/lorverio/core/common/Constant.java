/*
 * Holds shared keys and codes for the app. String keys pass values between screens and stores, and
 * numeric codes cover message, feed, role, leave and attendance kinds. Limits such as page size
 * and picture counts sit alongside paths for recorded video on external storage. Fields without
 * final can be reassigned at runtime.
 */
package com.lorverio.core.common;

import android.os.Environment;

public class Constant {
	public static final String FEED_DETAIL = "feed_detail";
	public static final String FEED_CONFIGURE = "feed_configure";

	/**
	 * Same comma as RECIPE_SPLIT, so a list joined with either can be split with the other.
	 */
	public static final String SPLIT = ",";
	/**
	 * KEY and KEY_KEY hold the same string "key", so they address the same entry when both are
	 * used in one map or bundle.
	 */
	public static final String KEY = "key";
	/**
	 * Not final, unlike most keys here; its value "type" is also the value of KEY_IMAGE_TYPE.
	 */
	public static String KEY_TYPE = "type";
	public static final String KEY_AVATAR = "key_avatar";

	public static final String KEY_NEWPWD = "newpwd";
	public static final String KEY_TAG_IDS = "key_tag_ids";
	public static final String KEY_TAG_NAME = "key_tag_name";
	public static final String KEY_DEPT = "dept_ids";
	public static final String KEY_POSITION = "key_position";
	public static final String KEY_ROLE = "key_role";
	public static final String KEY_STU = "student_ids";
	public static final String KEY_GROUP = "student_group_ids";
	public static final String KEY_MSG = "msg";

	public static final String KEY_KEYWORD = "key_keyword";

	public static final String KEY_RECEIVER = "receiver_ids";

	public static final String KEY_FEED_ID = "key_feed_id";
	
	public static final String KEY_TIME = "time";
	public static final String KEY_HINT = "key_hint";
	
	public static final String KEY_RECEIVER_NAME = "key_receiver_name";
	public static final String KEY_RECEIVER_ID = "key_receiver_id";
	
	public static final String KEY_TARGET = "key_target";
	public static final String OBJECT_ID = "objectId";
	public static final String UPDATED_AT = "updatedAt";
	public static final String CREATED_AT = "createdAt";
	public static final String KEY_COUNT = "key_count";
	
	public static final String KEY_GROUPCARDNAMEISNULL = "key_groupcardnameisnull";
	public static final String KEY_GROUPNAMEISNULL = "key_groupnameisnull";
	public static final String KEY_SALUTATIONISNULL = "key_salutationisnull";
	
	public static final String KEY_STUDENT_ID = "student_id";
	public static final String KEY_CLASS_DATA = "key_class_data";
	
	public static final String KEY_ACCOUNT_DATA = "key_account_data";
	
	public static final String KEY_ACCOUNT = "key_account";
	public static final String KEY_ACCOUNT_LIST = "key_account_list";
	public static final String KEY_CLASS_LIST = "key_class_list";
	public static final String KEY_DISPALY_NAME = "key_dispaly_name";
	public static final String KEY_ACCOUNT_ID = "account_id";
	
	public static String KEY_URL = "url";
	public static String KEY_TITLE = "title";
	public static String KEY_FEED = "feed";
	public static final String KEY_ALL = "all";

	public static final String KEY_VOICE = "voice";
	
	public static final String SWITCH = "switch";
	
	public static final String KEY_ACTION = "action";
	
	public static final String KEY_NAME = "name";
	
	public static final String NEW_AVATAR = "new_avatar";
	
	public static final String KEY_GROUP_ID = "group_id";
	
	public static final String KEY_KEY = "key";

	/**
	 * PREF_COOKIE equals the "cookie" key AppConfig uses, and PREF_NAME equals KEY_NAME, so each
	 * pair hits the same entry in one store.
	 */
	public static String PREF_USER = "user";
	public static String PREF_COOKIE = "cookie";
	public static String PREF_NAME = "name";
	public static String PREF_PWD = "pwd";
	public static String PREF_STATE = "state";
	public static String PREF_DEBUG = "debug";
	public static String PREF_AD_LOGIN = "adlogin";
	public static String PREF_AD_HOME = "adhome";
	public static String ISLOGING = "islogin";

	public interface TYPE {
		/**
		 * TYPE_SYSTEM and TYPE_1 are both 1, so a check against one also matches the other.
		 */
		public static final int TYPE_SYSTEM = 1;

		public static final int TYPE_0 = 0;
		public static final int TYPE_1 = 1;
		public static final int TYPE_2 = 2;
		public static final int TYPE_3 = 3;
		public static final int TYPE_4 = 4;
		public static final int TYPE_5 = 5;
		public static final int TYPE_6 = 6;
	}
	
	/**
	 * Message codes are grouped by tens: 11 to 15 and 21 to 24, with 1 as the default outside both
	 * groups.
	 */
	public static final int MSG_TYPE_DEFAULT = 1;
	public static final int MSG_TYPE_COMMENT = 11;// 评论
	public static final int MSG_TYPE_STAR = 12;// 点赞
	public static final int MSG_TYPE_KEYWORD = 13;// 关键字
	public static final int MSG_TYPE_ARCHIVE = 14;// 新档案
	public static final int MSG_TYPE_NOTICE = 15;// 新提醒消息
	
	public static final int MSG_TYPE_FEEDBACK_REPLY = 21;//意见反馈回复
	public static final int MSG_TYPE_LEAVE = 22;//请假消息
	public static final int MSG_TYPE_LEAVE_TEACHER = 23;//请假消息-老师收到的
	public static final int MSG_TYPE_LEAVE_RESPONSE = 24;//请假消息-老师回复的
	
	/**
	 * Being non-final, these modes are not compile-time constants, so a switch cannot use them as
	 * case labels and callers must compare them with if.
	 */
	public static int FEED_MODE_DEFAULT = 1;
	public static int FEED_MODE_FAVOR = 2;
	public static int FEED_MODE_ARCHIVE = 3;
	public static int FEED_MODE_NOTICE = 4;
	public static int FEED_MODE_BLOCK = 5;
	public static int FEED_MODE_HOMEPAGE = 6;
	public static int FEED_MODE_SEARCH = 7;
	
	public static final String QQAppID = "YOUR_QQ_APP_ID";
	public static String QQAppSecret = "YOUR_QQ_APP_SECRET";
	public static final String WeChatAppID = "YOUR_WECHAT_APP_ID";
	public static String WechatAppSecret = "YOUR_WECHAT_APP_SECRET";
	
	public static final String RECIPE_SPLIT = ",";
	
	public static final int AD_TYPE_LOADING = 1;
	public static final int AD_TYPE_HOME = 2;
	
	/**
	 * -1 lies outside the feed types 1 to 7, so it can stand for all types without matching any
	 * single one.
	 */
	public static final int FEED_TYPE_ALL = -1;
	public static final int FEED_TYPE_DEFAULT = 1;
	public static final int FEED_TYPE_NOTICE = 2;
	public static final int FEED_TYPE_LEAVE = 3;
	public static final int FEED_TYPE_HELPER = 4;
	public static final int FEED_TYPE_AD = 5;
	public static final int FEED_TYPE_ARCHIVE = 6;
	public static final int FEED_TYPE_PUNCH = 7;
	
	/**
	 * PAGE_SIZE and LIMIT are both 10, the same as AppConfig's default size limit.
	 */
	public static final int PAGE_SIZE = 10;
	
	public static final int PIC_MAX_45 = 45;
	public static final int PIC_MAX = 9;
	
	/**
	 * Each size has an index that ranks it: 180 is 0, 500 is 1 and 1300 is 2, so a higher index
	 * always means a larger size.
	 */
	public static final int RESOLUTION_HIGH = 1300;// 高
	public static final int RESOLUTION_MEDIUM = 500;// 中
	public static final int RESOLUTION_LOW = 180;// 低
	public final static int RESOLUTION_HIGH_VALUE = 2;
	public final static int RESOLUTION_MEDIUM_VALUE = 1;
	public final static int RESOLUTION_LOW_VALUE = 0;
	
	public static final int FEED_SECRECT_TYPE_PUBLIC = 1;
	public static final int FEED_SECRECT_TYPE_SECRECT = 2;
	
	public static final int LEAVE_ALLDAY = 1;
	public static final int LEAVE_MORNING = 2;
	public static final int LEAVE_AFTERNOON = 3;
	
	public static final int GROUP_CREATE = 1;
	public static final int GROUP_UPDATE = 2;
	
	/**
	 * Female is 0, so an int field left at its default reads as female.
	 */
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 0;
	
	/**
	 * Role codes are grouped by tens digit: 11 and 12, then 21 to 23, then 31 and 32.
	 */
	public static final int ROLE_SUPER_ADMIN = 11;
	public static final int ROLE_OPERATOR = 12;
	public static final int ROLE_ORG_ADMIN = 21;
	public static final int ROLE_ORG_EMPLOYEE = 22;
	public static final int ROLE_ORG_TEACHER = 23;
	public static final int ROLE_PARENTS = 31;
	public static final int ROLE_STUDENT = 32;

	/**
	 * 0 means no status recorded, matching an int field's default.
	 */
	public static final int ATTEND_STATUS_NULL = 0;
	public static final int ATTEND_STATUS_NORMAL = 1;
	public static final int ATTEND_STATUS_SICK = 2;
	public static final int ATTEND_STATUS_LEAVE = 3;
	
	public static final int TAGS_TEXT_SIZE_SP = 12;
	public static final int TAGS_HEIGHT = 20;
	
	public static final int LIMIT = 10;
	
	/**
	 * Separator for a string that holds several video URLs.
	 */
	public static final String SPLIT_VIDEO_URLS = ":";
	public static final String KEY_IMAGE_PATH = "path";
	public static final String KEY_IMAGE_INDEX = "index";
	public static final String KEY_IMAGE_TYPE = "type";
	public static final String KEY_IMAGE_LIST = "images";

	public static final String METADATA_REQUEST_BUNDLE_TAG =
			"requestMetaData";

	public static final String VIDEO_EXTENSION = ".mp4";
	public static final String IMAGE_EXTENSION = ".jpg";

	public static final String VIDEO_CONTENT_URI =
			"content://media/external/video/media";

	public static final String CAMERA_FOLDER = "/video";
	public static final String DCIM_FOLDER = "/DCIM";
	public static final String TEMP_FOLDER = "/Temp";
	/**
	 * Built once when the class loads from the external storage directory at that time, e.g.
	 * <external>/DCIM/video; it does not follow later storage changes.
	 */
	public static final String CAMERA_FOLDER_PATH =
			Environment.getExternalStorageDirectory().toString()
					+ DCIM_FOLDER + CAMERA_FOLDER;

	/**
	 * The temp folder sits inside the camera folder, giving <external>/DCIM/video/Temp, so
	 * deleting the camera folder also removes it.
	 */
	public static final String TEMP_FOLDER_PATH = 
			Environment.getExternalStorageDirectory().toString()
					+ DCIM_FOLDER + CAMERA_FOLDER + TEMP_FOLDER;

	public static final String TAG_SAVE_FRAME = "saveFrame";
	/**
	 * Action and category for a broadcast; a receiver's filter must list this action and, when the
	 * intent carries the category, that category too.
	 */
	public static final String RECEIVER_ACTION_SAVE_FRAME =
			"com.javacv.recorder.intent.action.SAVE_FRAME";
	public static final String RECEIVER_CATEGORY_SAVE_FRAME =
			"com.javacv.recorder";

	public static final String FILE_START_NAME = "VMS_";

	public static final String KEY_DELETE_FOLDER_FROM_SDCARD =
			"deleteFolderFromSDCard";

}
