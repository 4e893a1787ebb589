// Stand-in for the app's UMeng wrapper module (umeng_tools, not in the tree): the share result
// callback.
package com.pribevan.umeng_tools.share.listener;

import com.pribevan.umeng_tools.common.PlatformType;

public interface UMengShareSimpleListener {
    void onResult(PlatformType platformType);

    void onError(PlatformType platformType, String msg);

    void onCancel(PlatformType platformType);
}
