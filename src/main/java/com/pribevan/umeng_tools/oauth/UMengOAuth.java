package com.pribevan.umeng_tools.oauth;

import android.content.Context;

import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;

/**
 * Third-party sign-in through UMeng: {@code new UMengOAuth(activity).to(type).callback(l).login()}.
 * UMeng is not part of this build (sign-in SDKs are not rebuilt), so this plain stand-in can't
 * authorize: it reports a platform whose app is missing as not supported, and any other as an error.
 */
public class UMengOAuth {
    private final Context context;
    private PlatformType type;
    private UMengOAuthListener listener;

    public UMengOAuth(Context context) {
        this.context = context;
    }

    public UMengOAuth to(PlatformType type) {
        this.type = type;
        return this;
    }

    public UMengOAuth callback(UMengOAuthListener listener) {
        this.listener = listener;
        return this;
    }

    public void login() {
        if (listener == null) return;
        listener.onStart(type);
        if (!UMengTools.isInstalled(context, type)) {
            listener.onNotSupported(type, "app not installed");
        } else {
            listener.onError(type, "UMeng SDK not included in this build");
        }
    }
}
