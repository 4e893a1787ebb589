/*
 * A JUnit rule that extends FragmentHost.Screens with app-specific setup, plus static helpers that
 * the login and settings tests share. Before each test it empties RapidRepeatGuard's static
 * LruCache by reflection. The helpers start activities from intents that earlier screens fired,
 * poll conditions with a fixed limit, click only after idling the main looper, and store a
 * logged-in session on both the server's Store and XSBCoreApplication. serverSession looks up the
 * app's current session id on the server, so it returns the session that loginAs made only after
 * loginAs has run.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.LruCache;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pribevan.server.Store;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.testsupport.Views;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Screens of a test (FragmentHost.Screens: closed after the test, so their receivers leave the
 * process-wide broadcast manager), plus the steps the login/settings tests share.
 */
public final class Screens extends FragmentHost.Screens {

    public <T extends Activity> T start(Class<T> type) {
        // Goes through the inherited start(Class, Intent) with an empty intent, so the activity
        // gets no data and no extras.
        return start(type, new Intent());
    }

    /** Starts the screen that `from` opened last (a route or an explicit intent). */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        // started(from) waits for the intent and consumes it, so a second call with the same
        // `from` waits for a later start.
        return start(type, started(from));
    }

    /** The home screen showing a tab page; the test pauses, resumes and closes it. */
    public static ActivityController<FragmentHost> home(Fragment tab) {
        // setup() drives the host through create, start and resume before the tab is added.
        ActivityController<FragmentHost> home = Robolectric.buildActivity(FragmentHost.class).setup();
        // commitNow attaches the tab synchronously, so its view exists when home returns and
        // callers can look up views in it at once.
        home.get().getSupportFragmentManager().beginTransaction().add(FragmentHost.CONTENT_ID, tab).commitNow();
        return home;
    }

    @Override
    protected void before() {
        // evictAll on the static field empties the guard for the whole process, not just this
        // rule's screens.
        try {
            // The click guard keeps clock readings of earlier tests, whose clock was further on.
            Field cache = RapidRepeatGuard.class.getDeclaredField("CACHE");
            cache.setAccessible(true);
            ((LruCache<?, ?>) cache.get(null)).evictAll();
        } catch (ReflectiveOperationException e) {
            // If the CACHE field is renamed or missing, setup fails here instead of later clicks
            // being dropped without notice.
            throw new IllegalStateException(e);
        }
    }

    public static void until(BooleanSupplier condition) {
        // Turns a false result from TestServer.until into a failed assertion, with a limit of 8000
        // ms.
        assertTrue(TestServer.until(8000, condition));
    }

    /** The intent `from` started last; waits for it. */
    public static Intent started(Activity from) {
        // Peeking waits without consuming the intent; getNextStartedActivity then removes it from
        // the shadow's queue, so each started intent is returned once.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A click as a user makes it: after the click guard's interval. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick returns false when no click listener ran, so this also fails on views that
        // have no handler.
        assertTrue(view.performClick());
    }

    public static void type(EditText field, String text) {
        field.setText(text);
    }

    /**
     * Only the last child receives the code, so the cast fails unless that child is an EditText.
     */
    public static void enterPin(PinEntryView pin, String code) {
        ((EditText) pin.getChildAt(pin.getChildCount() - 1)).setText(code);
    }

    public static void waitToast(String text) {
        until(() -> text.equals(Views.toast()));
    }

    /** A logged-in session of the account on the server, stored in the app as a login would. */
    public static void loginAs(TestServer server, String accountId) {
        // The server session is created and logged in first, so its id can be copied into the
        // app's Session.
        Store.Session s = server.store().newSession("test-device");
        server.store().login(s, accountId);
        Session session = new Session();
        session.id = s.id;
        session.account_id = accountId;
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);
        // Going through JSON text gives the app its own Account parsed by fastjson, not the
        // Store's object.
        XSBCoreApplication.getInstance().setAccount(JSON.parseObject(server.store().account(accountId).toJSONString(), Account.class));
    }

    /** The server's session of the app. */
    public static Store.Session serverSession(TestServer server) {
        Session session = XSBCoreApplication.getInstance().getSessionId();
        // Returns null while the app has no session, otherwise whatever the Store holds under that
        // id.
        return session == null ? null : server.store().session(session.id);
    }
}
