/*
 * Static helpers shared by the Mine tests. They build route intents from string resources, start
 * activities through Robolectric, and log account 1001 into both the server store and the
 * application. They also read what an activity started or shows. login must run before opening a
 * screen that needs a session, since requests use the session the application holds.
 */
package com.pribevan.xsb_mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.server.Store;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opening the Mine screens by their routes, a logged-in account and reading what the screens show. */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    /**
     * The route comes from the resource string, and JumpUtils turns it into an intent. extras may
     * be null, as several tests pass.
     */
    public static Intent route(int routeRes, Bundle extras) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        return JumpUtils.createIntent(app, app.getString(routeRes), extras);
    }

    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Bundle extra(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }

    /** Account 1001 logged in on the server and in the app, as after a login. */
    public static JSONObject login(Store store) {
        // Creates a store session and logs it in as 1001. The app then gets a Session with the
        // same id, so its requests are matched to that server session.
        Store.Session s = store.newSession("mine-test");
        store.login(s, "1001");
        Session session = new Session();
        session.id = s.id;
        session.account_id = "1001";
        XSBCoreApplication.getInstance().setSessionId(session);
        // The store's account is round-tripped through JSON so the app holds its own Account. The
        // returned JSONObject is read by tests afterwards to see server-side changes.
        XSBCoreApplication.getInstance().setAccount(JSON.parseObject(store.account("1001").toJSONString(), Account.class));
        return store.account("1001");
    }

    /** The route path ("/MineInfoActivity") of the activity a started next, or null. */
    public static String nextRoute(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started or the started intent carries no data URI.
        return intent == null || intent.getData() == null ? null : intent.getData().getPath();
    }

    /**
     * Taps v and lets the main looper run, which also lets ButterKnife's debounced click listeners take the
     * next click (a later test would otherwise lose its first click).
     */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the right (confirm) button of the dialog on screen. */
    public static void confirm() {
        // Expects the latest dialog to be an XSBDialog; any other dialog type fails the cast.
        click(((XSBDialog) ShadowDialog.getLatestDialog()).getTv_right());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
