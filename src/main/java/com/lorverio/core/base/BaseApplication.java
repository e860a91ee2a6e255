/*
 * Sets up process-wide services once, in onCreate: the stored server choice, the image loader and
 * push. It then holds the application instance and a lazily opened greenDAO session in statics.
 * context() returns null until onCreate has run.
 */
package com.lorverio.core.base;

import android.app.Application;
import android.content.Context;

import com.lorverio.core.common.Constant;
import com.lorverio.core.model.feed.DaoMaster;
import com.lorverio.core.model.feed.DaoSession;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.StateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application {

    private static final String DB_NAME = "lorverio-db";

    /**
     * Assigned in onCreate. Like the session fields, it lives as long as the process.
     */
    private static BaseApplication instance;
    private static DaoSession daoSession;
    private static Context daoContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The server heads must be set before the first request; state 3 (prod) unless switched
        // on the login screen.
        StateUtils.readServerData(PreferencesUtils.getInstance(this).getInt(Constant.PREF_STATE, 3), this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }

    public static Context context() {
        return instance;
    }

    /**
     * One greenDAO session (feeds and regions) for the application.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        Context appContext = context.getApplicationContext();
        // Reopens the session when the application context differs from the one it was opened
        // with; with a single application context it opens once. Synchronized so concurrent first
        // calls open the database only once.
        if (daoSession == null || daoContext != appContext) {
            daoSession = DaoMaster.newDevSession(appContext, DB_NAME);
            daoContext = appContext;
        }
        return daoSession;
    }
}
