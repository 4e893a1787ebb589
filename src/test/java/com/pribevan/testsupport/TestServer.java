/*
 * JUnit rule and helpers for tests that talk to a server. Each test gets its own XsbServer on a
 * free port, and TestApp points at it until the test ends, when the server stops. loginAs creates
 * a logged-in session on the server and copies it into the app. until advances the main looper in
 * small steps while real time also passes. That lets answers from network threads and due timers
 * both arrive.
 */
package com.pribevan.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pribevan.server.Store;
import com.pribevan.server.XsbServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A server replacement per test on a free port, with TestApp pointed at it:
 * {@code @Rule public final TestServer server = new TestServer();} (or {@link #start()} by hand).
 * {@link #until} runs the main looper and its clock alongside real time, so that network answers
 * (other threads) and timers/animations (the clock) both move on.
 */
public final class TestServer extends ExternalResource {
    private XsbServer server;

    public static XsbServer start() {
        // Port 0 lets the server take any free port; its real address comes from baseUrl().
        XsbServer s = XsbServer.start(0);
        // Must run before the app makes its first request, or that request goes to the default
        // URL.
        TestApp.baseUrl = s.baseUrl();
        return s;
    }

    @Override
    protected void before() {
        server = start();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so later code without a server falls back to the app's own URL.
        TestApp.baseUrl = null;
    }

    public XsbServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** A logged-in session of the account on the server, stored in the app as a login would. */
    public void loginAs(String accountId) {
        // The session is created and logged in on the server first, so the id stored in the app is
        // one the server knows.
        Store.Session s = store().newSession("test-device");
        store().login(s, accountId);
        Session session = new Session();
        session.id = s.id;
        session.account_id = accountId;
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);
        // A JSON round trip turns the store's account object into the app's Account bean.
        XSBCoreApplication.getInstance().setAccount(JSON.parseObject(store().account(accountId).toJSONString(), Account.class));
    }

    /** The body of a page that the server answers with HTTP 200. */
    public static String page(String url) throws IOException {
        // try-with-resources closes the response; the URL is the assertion message if the status
        // is not 200.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        }
    }

    /**
     * Runs the main looper in 10 ms steps until cond holds (true) or timeoutMs of real time pass (false);
     * the real-time limit is stretched threefold for slow or busy machines.
     */
    public static boolean until(long timeoutMs, BooleanSupplier cond) {
        // With timeoutMs 5000 the real-time limit is 15000 ms.
        long end = System.currentTimeMillis() + 3 * timeoutMs;
        while (true) {
            // Moves the looper's clock 10 ms ahead and runs whatever is due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Checked after each step, so a condition that already holds returns after a single
            // step.
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure rather than waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
