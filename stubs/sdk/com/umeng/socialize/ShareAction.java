// Stand-in for the Umeng share SDK's ShareAction: collects what a share would hand to WeChat (target,
// title, text, target url, image) and keeps it as the last share (lastShare()), so the app's code can
// run without the vendor service. share() reports to the listener on the main thread as the SDK does
// without a network: onError when no WeChat app id is configured or the target app is not installed,
// onResult when the share could be handed to the installed app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String targetUrl;
    private String text;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The most recent share handed over, or null before the first. */
    public static ShareAction lastShare() {
        return lastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShare = this;
        final String error;
        if (PlatformConfig.weixinAppId == null || PlatformConfig.weixinAppId.length() == 0) {
            error = "WeChat app id not configured";
        } else if (!isInstalled(platform.getAppPackage())) {
            error = "WeChat is not installed";
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(platform, new Throwable(error));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getText() {
        return text;
    }

    public UMImage getMedia() {
        return media;
    }
}
