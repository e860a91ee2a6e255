/*
 * Groups app-wide system tasks behind one lazily created instance: ad requests, logout cleanup and
 * the version-update flow. update reads the installed version code into a field, asks the server
 * for the latest release, and when the server's version is newer shows a dialog whose button calls
 * startUpdate. startUpdate hands the APK download to Android's DownloadManager and keeps the
 * returned id in a static field.
 */
package com.lorverio.core.manager;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.model.system.AdList;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.utils.JsonData;

import okhttp3.Call;

public class SystemManager {
    private static SystemManager mInstance = null;

    private SystemManager() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SystemManager getInstance() {
        if (mInstance == null)
            mInstance = new SystemManager();
        return mInstance;
    }

    /**
     * 获取广告列表及信息
     */
    public void getLoadingAd() {
        LorverioApi.getAd(1, new LorverioCallback<AdList>() {
            @Override
            public void onSuccess(AdList response, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 获取广告列表及信息
     */
    public void getHomeAd() {
        LorverioApi.getAd(2, new LorverioCallback<AdList>() {
            @Override
            public void onSuccess(AdList response, String msg) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void getMenuIcon() {
    }

    public void getRegion() {

    }

    /**
     * 切换/退出用户账号
     */
    public void systemLogout() {
        // Clears notifications first, then runs the remaining logout step.
        clearNotification();
        logoutLeanCloud();
    }

    /**
     * 注销时清除推送信息
     */
    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted.
        notificationManager.cancelAll();
    }

    public void logoutLeanCloud() {
    }


    /**
     * 下载ID
     */
    public static long MY_DOWNLOAD_ID;
    /**
     * Installed version code written by update; if the package lookup fails it keeps its previous
     * value, which is 0 before the first successful read.
     */
    int versionCode;

    /**
     * 版本更新
     */
    public void update(Context context) {
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // GET request to the version endpoint with platform=android, tagged with the context; the
        // response callback compares against versionCode at the time it runs.
        OkHttpUtils
                .get()
                .url(URLS.url_head + URLS.versionping)
                .addParams("platform", "android")
                .tag(context)
                .build()
                .execute(new StringGsonCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        JsonData data = JsonData.create(result);
                        // Expects a "latest" object holding code, url, name and change_logs; code
                        // must parse as an integer for the comparison below.
                        JsonData latest = data.optJson("latest");
                        String code = latest.optString("code");
                        final String url = latest.optString("url");
                        String name = latest.optString("name");
                        String changeLogs = latest.optString("change_logs");
                        final int latestVersion = Integer.valueOf(code);
                        // Only a strictly higher server code prompts: installed 12 with code "13"
                        // shows the dialog, while "12" or "11" does nothing.
                        if (versionCode < latestVersion) {
                            // The dialog cannot be dismissed with back or an outside tap, and its
                            // only button starts the download.
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).
                                    setTitle("发现新版本").setCancelable(false)
                                    .setMessage("最新版本：" + name + "\n更新内容：" + changeLogs)
                                    .setPositiveButton("立即更新", (dialog, which) -> {
                                        startUpdate(url, latestVersion, context);
                                        dialog.dismiss();
                                    })
                                    .create().show();
                        }
                    }
                });
    }

    /**
     * 开始下载新版本
     */
    public void startUpdate(String url, int latestVersion, Context context) {
        // 下载
        // 1 获取下载服务
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // 2发起下载
        // a 设置下载地址
        Uri parse = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(parse);
        // b 设置可用网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        // c设置通知在通知栏中可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // d设置不在下载界面中显示
        request.setVisibleInDownloadsUi(false);
        String subPath = "/Lorverio";
        // Saves into the public Downloads directory under Lorverio, so latest version 13 gives
        // Lorverio/lorverio_13.apk.
        String fileName = "lorverio_" + latestVersion + ".apk";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                subPath + "/" + fileName);
        // 发起下载
        MY_DOWNLOAD_ID = downloadManager.enqueue(request);
    }

}
