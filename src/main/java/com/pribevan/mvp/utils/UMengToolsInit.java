/*
 * Handles one share request. A null platform copies the share link to the clipboard and shows a
 * toast. A named platform is only checked for an installed app, and the outcome goes to the
 * optional listener. The boolean result tells the caller whether to treat the share as done.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.pribevan.mvp.R;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/**
 * Share entry of the app. Copying the link is done here; the share platforms (UMeng SDK) are not
 * in this build, so a platform share reports success to the listener when the platform's app is
 * installed, else an error.
 */
public class UMengToolsInit {

    /**
     * @param platformType null copies the link
     * @return true when the share was handled (the caller then closes its share sheet)
     */
    public static boolean sharePlatformType(Activity activity, PlatformType platformType, ShareBean shareBean, UMengShareSimpleListener listener) {
        // Without an activity or share content nothing can be done, so false is returned and the
        // listener is not called.
        if (activity == null || shareBean == null) return false;
        if (platformType == null) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, the copy is skipped and false is returned.
            if (clipboard == null) return false;
            // The title becomes the clip label and the link is the copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareBean.title, shareBean.link));
            Toast.makeText(activity, R.string.mvp_link_copied, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Installation is checked through UMengTools. With no listener, the check only decides the
        // return value.
        boolean installed = com.pribevan.umeng_tools.UMengTools.isInstalled(activity, platformType);
        if (listener != null && installed) listener.onResult(platformType);
        else if (listener != null) listener.onError(platformType, "share platform not available");
        // The install check itself is returned, so the caller closes its sheet only when the
        // platform's app is present.
        return installed;
    }

    public static boolean sharePlatformType(Activity activity, PlatformType platformType, ShareBean shareBean) {
        return sharePlatformType(activity, platformType, shareBean, null);
    }

    /** Reports a finished user task to UMeng (analytics, not available here). */
    public static void doTask(Context context, int taskName) {
    }

    public static class ShareBean {
        public String title, link, imgUrl, message;

        public ShareBean(String title, String link, String imgUrl, String message) {
            this.title = title;
            this.link = link;
            this.imgUrl = imgUrl;
            this.message = message;
        }
    }
}
