/*
 * Tests JumpUtils routing. A route string opens whichever activity declares a matching VIEW intent
 * filter, carrying the bundle as extras. Unknown or null routes start nothing. getString reads an
 * extra, a query parameter or the whole data URI.
 */
package com.pribevan.mvp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PatternMatcher;

import com.pribevan.mvp.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Routes open the screen whose intent filter declares them, with the extras. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {
    public static class Target extends Activity {
    }

    private Activity activity;

    @Before
    public void setUp() {
        // A plain activity is enough as the caller; routes are resolved through the package
        // manager.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName target = new ComponentName(activity, Target.class);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("xsb");
        filter.addDataAuthority("route", null);
        // The filter matches only the exact path /NewsSearchActivity under scheme xsb and host
        // route.
        filter.addDataPath("/NewsSearchActivity", PatternMatcher.PATTERN_LITERAL);
        pm.addIntentFilterForActivity(target, filter);
        // With checking on, starting an intent that matches no activity fails, so the
        // unknown-route test also shows that activityJump guards against that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void routeOpensDeclaredScreenWithExtrasForResult() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "42");
        // The string resource must form a URI that matches the filter above; 7 is passed through
        // as the request code.
        JumpUtils.activityJump(activity, R.string.NewsSearchActivity, bundle, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        ResolveInfo info = activity.getPackageManager().resolveActivity(started.intent, 0);
        assertEquals(Target.class.getName(), info.activityInfo.name);
        // The started intent is limited to the app's own package.
        assertEquals(activity.getPackageName(), started.intent.getPackage());
        assertEquals("42", JumpUtils.getString("id", started.intent));
    }

    @Test
    public void unknownRouteIsIgnored() {
        JumpUtils.activityJump(activity, "xsb://route/NoSuchScreen");
        // A null route must not throw either.
        JumpUtils.activityJump(activity, (String) null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void getStringReadsExtraQueryOrAddress() {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/a?web_title=T"));
        intent.putExtra("id", 5);
        // A null key returns the intent's full data URI.
        assertEquals("https://example.com/a?web_title=T", JumpUtils.getString(null, intent));
        assertEquals("T", JumpUtils.getString("web_title", intent));
        // An int extra comes back as its string form.
        assertEquals("5", JumpUtils.getString("id", intent));
        // A key that is neither an extra nor a query parameter gives null.
        assertNull(JumpUtils.getString("web_share", intent));
    }
}
