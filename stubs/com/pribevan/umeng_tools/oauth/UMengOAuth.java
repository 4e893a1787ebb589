// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;

import java.util.UUID;

/**
 * Third-party sign-in through UMeng: {@code new UMengOAuth(activity).to(type).callback(l).login()}.
 * UMeng is not part of this build (sign-in SDKs are not rebuilt), so this plain stand-in authorizes
 * at once: a platform whose app is missing is reported as not supported; otherwise the platform's
 * user of this install (a uid made on first use and kept) comes back with a fresh access token,
 * which the sign-in service stand-in turns into an account.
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
            return;
        }
        SharedPreferences users = context.getSharedPreferences("umeng_oauth_users", Context.MODE_PRIVATE);
        String uid = users.getString(type.name(), null);
        if (uid == null) {
            uid = type.name().toLowerCase() + "-" + UUID.randomUUID();
            users.edit().putString(type.name(), uid).apply();
        }
        listener.onComplete(type, new UMengOAuthUserInfo(uid, UUID.randomUUID().toString()));
    }
}
