package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.Store;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.server.XsbServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The server replacement per test with the app pointed at it (use with
 * {@code @Config(application = DetailTestSupport.App.class)}), opening detail screens by their
 * routes, and a logged-in reader.
 */
public final class DetailTestSupport extends ExternalResource {
    static volatile String baseUrl;
    private XsbServer server;

    /** The app with its API base URL on the test's server. */
    public static class App extends XSBCoreApplication {
        @Override
        public String getBaseUrl() {
            return baseUrl != null ? baseUrl : super.getBaseUrl();
        }
    }

    @Override
    protected void before() {
        server = XsbServer.start(0);
        baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
        baseUrl = null;
    }

    XsbServer server() {
        return server;
    }

    Store store() {
        return server.store();
    }

    /** Runs the main looper (and its clock) alongside real time until cond holds or timeoutMs pass. */
    static boolean until(long timeoutMs, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    static <A extends Activity> A open(Class<A> type, String route, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/" + route));
        if (extras != null) intent.putExtras(extras);
        return open(type, intent);
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static Bundle id(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        return b;
    }

    /** Account 1001 logged in on the server and in the app. */
    static void login(Store store) {
        Store.Session s = store.newSession("detail-test");
        store.login(s, "1001");
        Session session = new Session();
        session.id = s.id;
        session.anonymous = false;
        session.account_id = "1001";
        XSBCoreApplication.getInstance().setSessionId(session);
        XSBCoreApplication.getInstance().setAccount(JSON.parseObject(store.account("1001").toJSONString(), Account.class));
    }

    static JSONObject article(Store store, String id) {
        for (Object o : store.list("news", "articles")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }

    static int commentsOf(Store store, String articleId, String content) {
        int n = 0;
        for (Object o : store.list("detail", "comments")) {
            JSONObject c = (JSONObject) o;
            if (articleId.equals(c.getString("channel_article_id")) && (content == null || content.equals(c.getString("content")))) n++;
        }
        return n;
    }

    static JSONObject comment(Store store, String id) {
        for (Object o : store.list("detail", "comments")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }
}
