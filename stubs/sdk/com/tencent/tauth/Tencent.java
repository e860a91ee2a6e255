// Stand-in for the Tencent open SDK's Tencent: an instance bound to a QQ app id that takes share
// requests, so the app's code can run without the vendor service. shareToQQ keeps the request's
// parameters as the last share (getLastShareParams()) and reports on the main thread as the SDK does
// without a network: onError when the title or target url is missing or QQ is not installed,
// onComplete (with {"ret":0}) when the share could be handed to the installed QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private Context context;
    private Bundle lastShareParams;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShareParams = new Bundle(params);
        final UiError error;
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            error = new UiError(-6, "title or targetUrl missing", null);
        } else if (!isInstalled(activity, QQ_PACKAGE)) {
            error = new UiError(-6, "QQ is not installed", null);
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(response);
                }
            }
        });
    }

    /** Drops the context this instance holds. */
    public void releaseResource() {
        context = null;
    }

    /** The parameters of the most recent shareToQQ call, or null before the first. */
    public Bundle getLastShareParams() {
        return lastShareParams;
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
