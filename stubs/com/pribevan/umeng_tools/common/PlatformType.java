// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools.common;

/**
 * Share / sign-in platforms, with the display name and the package of the platform's app.
 */
public enum PlatformType {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    DINGDING("钉钉", "com.alibaba.android.rimet"),
    SINA("新浪微博", "com.sina.weibo");

    private final String name;
    private final String appPackage;

    PlatformType(String name, String appPackage) {
        this.name = name;
        this.appPackage = appPackage;
    }

    public String getName() {
        return name;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
