package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UriOpenActivityTest {
    /**
     * Pops the next intent started through the application. Each call consumes one intent, so
     * successive calls follow the order of the starts.
     */
    private static Intent next() {
        return shadowOf(XSBCoreApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Checks that the link resolves to UriOpenActivity as a browsable VIEW intent. It then runs
     * that activity and expects it to be finishing at once, having forwarded the link.
     */
    private static String open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = XSBCoreApplication.getInstance().getPackageManager().resolveActivity(view, 0);
        assertEquals(UriOpenActivity.class.getName(), info.activityInfo.name);
        ActivityController<UriOpenActivity> c = Robolectric.buildActivity(UriOpenActivity.class, view).setup();
        assertTrue(c.get().isFinishing());
        return link;
    }

    @Test
    public void zhijinLinkOpensMainThenItsScreenOrItsScreenAloneWhenRunning() {
        open("zhijin://route/NewsDetailActivity?id=1&from=zhijin");
        assertEquals("xsb://route/MainActivity", next().getDataString());
        // The target has not been started yet. It is posted with a delay that 60 ms of main-looper
        // time are enough to cover.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        Intent target = next();
        // only the scheme is swapped; the rest of the link stays as it was
        assertEquals("xsb://route/NewsDetailActivity?id=1&from=zhijin", target.getDataString());
        ResolveInfo info = XSBCoreApplication.getInstance().getPackageManager().resolveActivity(target, 0);
        assertEquals(NewsDetailActivity.class.getName(), info.activityInfo.name);

        // with the app running (MainActivity sets the tag), the screen opens directly
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        open("zhijin://route/NewsDetailActivity?id=2");
        // With the app running, the target is the first and only start, and no delayed start
        // follows it.
        assertEquals("xsb://route/NewsDetailActivity?id=2", next().getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertNull(next());
    }
}
