// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools.oauth.listener;

import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;

/**
 * Progress and result of a third-party sign-in.
 */
public interface UMengOAuthListener {
    void onStart(PlatformType type);

    void onComplete(PlatformType type, UMengOAuthUserInfo userInfo);

    void onError(PlatformType type, String errorMsg);

    void onCancel(PlatformType type);

    void onNotSupported(PlatformType type, String errMsg);

    void onPermissionDenied(PlatformType type, String... permissions);
}
