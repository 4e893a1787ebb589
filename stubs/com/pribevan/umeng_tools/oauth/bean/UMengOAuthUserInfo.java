// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools.oauth.bean;

/**
 * The platform user that a sign-in returned.
 */
public class UMengOAuthUserInfo {
    private final String uid;
    private final String accessToken;

    public UMengOAuthUserInfo(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
