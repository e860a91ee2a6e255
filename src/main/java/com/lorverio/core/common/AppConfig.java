/*
 * Reads and writes the cookie, app id, app key and a size limit in preferences through
 * PreferencesUtils, using the application context whenever the caller passes null. The string
 * getters reread preferences on every call and overwrite a static copy, while the size limit is
 * held in memory once loaded.
 */
package com.lorverio.core.common;

import android.content.Context;

import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.utils.PreferencesUtils;

public class AppConfig {

	private static String cookie;

	public static String getCookie(Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		cookie = PreferencesUtils.getInstance(context).getString("cookie", null);
		return cookie;
	}

	private static String appId;

	public static String getAppId(Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		appId = PreferencesUtils.getInstance(context).getString("appId", null);
		return appId;
	}

	private static String appKey;

	public static String getAppKey(Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		appKey = PreferencesUtils.getInstance(context).getString("appKey", null);
		return appKey;
	}

	public static void setAppId(String appId, Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		PreferencesUtils.getInstance(context).putString("appId", appId);
	}

	public static void setAppKey(String appKey, Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		PreferencesUtils.getInstance(context).putString("appKey", appKey);
	}

	public static void setCookie(Context context, String value) {
		if (context == null) {
			context = BaseApplication.context();
		}
		PreferencesUtils.getInstance(context).putString("cookie", value);
	}

	private static int maxsize = 10;

	public static int getMaxsize(Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		// The in-memory value is reused only when it differs from the default 10. For example, a
		// stored 20 is read once and then served from memory, while a stored 10 or a missing entry
		// is reread on every call.
		if (maxsize != 10) {
			// nothing
		} else {
			maxsize = PreferencesUtils.getInstance(context).getInt("maxsize", 10);
		}
		return maxsize;
	}

	public static void setMaxsize(int maxsize, Context context) {
		if (context == null) {
			context = BaseApplication.context();
		}
		// Memory is updated along with preferences, so getMaxsize returns the new value without
		// rereading.
		AppConfig.maxsize = maxsize;
		PreferencesUtils.getInstance(context).putInt("maxsize", maxsize);
	}
}
