/*
 * Builds implicit ACTION_VIEW intents, limited to this app's package, from a route string or
 * string resource. It then starts them from an Activity, a plain Context or a support Fragment.
 * Every overload ends in the four-argument String form or the Fragment form, and a requestCode of
 * -1 means a plain start. getString is the receiving side: it reads a value from the extras first
 * and from the URI query second.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens screens by route. A route is a URI string (res/values/routes.xml,
 * "xsb://route/&lt;Name&gt;") that a screen of this app declares in an intent filter; http(s) links
 * open the app's web screen the same way. The Bundle travels as extras; with a request code
 * (>= 0) the screen is started for a result, delivered to the Activity or Fragment that asked.
 * A route that no screen answers is logged and ignored.
 */
public final class JumpUtils {
    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    public static void activityJump(Context context, int routeRes) {
        // -1 means no result is wanted, since only codes >= 0 take the startActivityForResult
        // path.
        activityJump(context, routeRes, null, -1);
    }

    public static void activityJump(Context context, int routeRes, int requestCode) {
        activityJump(context, routeRes, null, requestCode);
    }

    public static void activityJump(Context context, int routeRes, Bundle bundle) {
        activityJump(context, routeRes, bundle, -1);
    }

    public static void activityJump(Context context, int routeRes, Bundle bundle, int requestCode) {
        // A null context is dropped here because resolving the route resource needs it.
        if (context != null) activityJump(context, context.getString(routeRes), bundle, requestCode);
    }

    public static void activityJump(Context context, String uri) {
        activityJump(context, uri, null, -1);
    }

    public static void activityJump(Context context, String uri, Bundle bundle) {
        activityJump(context, uri, bundle, -1);
    }

    public static void activityJump(Context context, String uri, Bundle bundle, int requestCode) {
        Intent intent = createIntent(context, uri, bundle);
        if (intent == null) return;
        try {
            // A result is requested only from an Activity. With any other context the request code
            // is ignored and the screen starts normally.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or the platform refuses the start.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no component in this package has a matching intent filter, for example
            // for a misspelled route.
            Log.w(TAG, "no screen for " + uri);
        }
    }

    public static void activityJump(Fragment fragment, int routeRes) {
        activityJump(fragment, routeRes, null, -1);
    }

    public static void activityJump(Fragment fragment, int routeRes, Bundle bundle, int requestCode) {
        Context context = fragment.getContext();
        // A fragment that is not attached has no context, so the jump is skipped.
        if (context == null) return;
        Intent intent = createIntent(context, context.getString(routeRes), bundle);
        if (intent == null) return;
        try {
            // Starting through the fragment sends onActivityResult back to this fragment instead
            // of only to its activity.
            if (requestCode >= 0) fragment.startActivityForResult(intent, requestCode);
            else fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no screen for " + intent.getData());
        }
    }

    /** ACTION_VIEW of the uri inside this app, with the bundle as extras; null for an empty uri. */
    public static Intent createIntent(Context context, String uri, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(uri)) return null;
        // The uri is trimmed, so a route written with stray spaces in a resource still parses to
        // the same URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim()));
        // setPackage keeps resolution inside this app, so the same URI cannot open another app's
        // screen.
        intent.setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    /**
     * The extra named key (as a string), else the query parameter of the intent's URI; with a
     * null key, the intent's URI itself (the page address of the web screen).
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) return null;
        if (key == null) return intent.getDataString();
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value != null) return String.valueOf(value);
        Uri data = intent.getData();
        // Opaque URIs such as mailto: have no query part, and getQueryParameter does not accept
        // them, so they give null.
        return data != null && data.isHierarchical() ? data.getQueryParameter(key) : null;
    }
}
