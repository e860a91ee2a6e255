// Stand-in for the Umeng share SDK's PlatformConfig: holds the WeChat app id and secret that shares
// are made with, so the app's code can run without the vendor service.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
