/*
 * Static helpers that open in-app screens by route string, mostly by passing straight through to
 * JumpUtils. Only the fragment form builds the intent itself, so it can start the screen from the
 * fragment and have the result delivered there. The activity forms leave result handling to
 * JumpUtils.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * Opens the screens named by route URIs (R.string route values) inside the app, handed on to
 * JumpUtils; jumps for a result are started from the given activity or fragment so the result
 * comes back to it.
 */
public final class ActivityJumper {
    /**
     * The constructor is private so the class is never instantiated.
     */
    private ActivityJumper() {
    }

    public static void jump(Context context, String route) {
        JumpUtils.activityJump(context, route);
    }

    public static void jump(Context context, String route, Bundle extras) {
        JumpUtils.activityJump(context, route, extras);
    }

    public static void jump(Activity activity, String route, int requestCode) {
        jump(activity, route, null, requestCode);
    }

    public static void jump(Activity activity, String route, Bundle extras, int requestCode) {
        JumpUtils.activityJump(activity, route, extras, requestCode);
    }

    /**
     * Identical to the four-argument jump, to which it forwards.
     */
    public static void jumpForResult(Activity activity, String route, Bundle extras, int requestCode) {
        jump(activity, route, extras, requestCode);
    }

    public static void jumpForResult(Fragment fragment, String route, int requestCode) {
        Intent intent = JumpUtils.createIntent(fragment.getContext(), route, null);
        // A route that JumpUtils cannot turn into an intent opens nothing and reports nothing.
        if (intent == null) {
            return;
        }
        try {
            // A negative request code starts the screen without expecting a result; 0 and above
            // ask for one.
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A missing target activity is logged instead of crashing the fragment.
            Log.w("ActivityJumper", "no screen for " + route);
        }
    }

    /**
     * Opens url in the in-app browser with the given title.
     *
     * @param share whether the browser offers sharing
     */
    public static void jumpWeb(Activity activity, String url, String title, boolean share) {
        Bundle extras = new Bundle();
        extras.putString("web_title", title);
        extras.putBoolean("web_share", share);
        // The url is used as the route, and the title and share flag travel as the web_title and
        // web_share extras.
        JumpUtils.activityJump(activity, url, extras);
    }
}
