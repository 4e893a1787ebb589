// Stand-in for the app's UMeng share/sign-in wrapper module (umeng_tools, over the UMeng SDK, not
// in the tree and not served): the platforms it names.
package com.pribevan.umeng_tools.common;

public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, DINGDING, SINA
}
