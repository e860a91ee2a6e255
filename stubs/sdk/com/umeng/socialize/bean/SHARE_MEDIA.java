// Stand-in for the Umeng share SDK's SHARE_MEDIA: the share targets the app uses (WeChat chat and
// WeChat moments), each with the package of the app that receives the share, so the app's code can
// run without the vendor service.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
