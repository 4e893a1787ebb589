package com.pribevan.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.server.Store;
import com.pribevan.server.XsbServer;

import org.junit.rules.ExternalResource;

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
        XsbServer s = XsbServer.start(0);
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
        TestApp.baseUrl = null;
    }

    public XsbServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** Runs the main looper in 10 ms steps until cond holds (true) or timeoutMs of real time pass (false). */
    public static boolean until(long timeoutMs, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
