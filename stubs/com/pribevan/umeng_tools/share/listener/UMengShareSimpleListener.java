// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools.share.listener;

import com.pribevan.umeng_tools.common.PlatformType;

/**
 * Result of a share.
 */
public interface UMengShareSimpleListener {
    void onResult(PlatformType platformType);

    void onError(PlatformType platformType, String msg);

    void onCancel(PlatformType platformType);
}
