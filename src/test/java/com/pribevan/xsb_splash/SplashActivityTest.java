/*
 * Tests the splash screen against the server replacement: it opens a session, shows the enabled
 * start-page ad with a skip countdown and then opens the main page and finishes, or goes straight
 * to the main page when no ad is enabled or the session has expired. Ad pages and sessions are
 * changed in the store before the screen is built, and the start of the main page is found by
 * draining the application's queue of started intents.
 */
package com.pribevan.xsb_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test builds the splash screen after setting up the store, since setup starts the session
 * and ad requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Whether the main page's route was among the activities started since the last call. */
    private static boolean mainRequested() {
        // Each call consumes the intents it reads, so it only sees starts since the previous call.
        for (Intent i; (i = shadowOf(XSBCoreApplication.getInstance()).getNextStartedActivity()) != null; ) {
            if ("xsb://route/MainActivity".equals(i.getDataString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsSessionShowsServerAdWithCountdownThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView countdown = splash.findViewById(R.id.tv_splash_countdown);
        ImageView ad = splash.findViewById(R.id.iv_splash_ad);

        // The countdown becomes visible only after the session has started and the ad has arrived,
        // so the session can be looked up on the server next.
        assertTrue(TestServer.until(5000, countdown::isShown));
        Session session = XSBCoreApplication.getInstance().getSessionId();
        assertNotNull(server.store().session(session.id));
        assertEquals("Morning edition: the city in 60 seconds", splash.splashBean.title);
        assertEquals(server.server().fileUrl("2f6db5_90x160.png"), splash.splashBean.pic_url);
        assertEquals("Skip 3s", countdown.getText().toString());
        // The ad counts as shown once its image is set and its alpha has reached 1.
        assertTrue(TestServer.until(5000, () -> ad.getDrawable() != null && ad.getAlpha() == 1f));
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash_launch).getVisibility());

        assertTrue(TestServer.until(6000, SplashActivityTest::mainRequested));
        // The main page is opened while the countdown still reads 1s, and the splash finishes
        // itself.
        assertEquals("Skip 1s", countdown.getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutEnabledAdOrWithExpiredSessionOpensMainWithoutAd() {
        // With every start page disabled there is no ad to show.
        for (Object page : server.store().list("splash", "app_start_page_list")) {
            ((JSONObject) page).put("status", "0");
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestServer.until(6000, SplashActivityTest::mainRequested));
        assertNull(splash.splashBean);
        assertFalse(splash.findViewById(R.id.iv_splash_ad).isShown());

        // a second start with the stored session expired on the server: the error answer (50101)
        // reaches the splash, which leaves for the main page without an ad
        server.store().list("splash", "app_start_page_list").getJSONObject(0).put("status", "1");
        server.store().session(XSBCoreApplication.getInstance().getSessionId().id).expired = true;
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestServer.until(6000, SplashActivityTest::mainRequested));
        assertNull(again.splashBean);
    }
}
