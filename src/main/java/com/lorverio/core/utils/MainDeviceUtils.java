/*
 * Reads display metrics and package info from the application context held by BaseApplication.
 * Nothing is cached, and each call reads the values again.
 */
package com.lorverio.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.lorverio.core.base.BaseApplication;

/**
 * Screen and version figures of the running app, read through the application context.
 */
public class MainDeviceUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.context().getResources().getDisplayMetrics();
    }

    public static float dpToPixel(float dp) {
        // Density is the dp-to-pixel scale, e.g. 16 dp at density 2.0 gives 32.0 pixels.
        return dp * metrics().density;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // Falls back to 0 when the package lookup fails.
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.context();
        try {
            // Flags 0 asks only for the basic PackageInfo, and a failed lookup becomes null so
            // callers fall back to 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
