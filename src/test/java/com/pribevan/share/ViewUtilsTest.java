/*
 * Tests ViewUtils helpers. checkLogin starts the login route for a result only when the stored
 * session is anonymous. The formatting helpers cover joining tab ids and showing counts.
 */
package com.pribevan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void checkLoginOpensTheLoginRouteOnlyWhenSignedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous session makes checkLogin answer false and start the login route.
        XSBCoreApplication.getInstance().setSessionId(session(true));
        assertFalse(ViewUtils.checkLogin(activity, 3001));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The route comes from the loginregister_login_path string, and the request code is passed
        // through unchanged.
        assertEquals(activity.getString(R.string.loginregister_login_path), login.intent.getDataString());
        assertEquals(3001, login.requestCode);
        // Cleared so the null check further down sees only what the signed-in call starts.
        shadowOf(activity).clearNextStartedActivities();

        XSBCoreApplication.getInstance().setSessionId(session(false));
        assertTrue(ViewUtils.checkLogin(activity, 3001));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabIdsAndCountsAreFormattedForRequestsAndScreens() {
        assertEquals("a,b,c", ViewUtils.toIdString(tabs("a", "b", "c")));
        assertEquals("a", ViewUtils.toIdString(tabs("a")));
        // An empty list gives null, not an empty string.
        assertNull(ViewUtils.toIdString(new ArrayList<NewsTab>()));
        // Single digits are padded to two places.
        assertEquals("07", ViewUtils.formatNumber(7));
        assertEquals("9999", ViewUtils.formatCount(9999));
        // Counts up to 9999 are shown as is; 12345 is shown in units of ten thousand with one
        // decimal (1.2) and a suffix.
        assertEquals("1.2万+", ViewUtils.formatCount(12345));
    }

    private static Session session(boolean anonymous) {
        Session session = new Session();
        session.id = "s1";
        session.anonymous = anonymous;
        return session;
    }

    /**
     * Builds tabs whose name and id are both the given string.
     */
    private static List<NewsTab> tabs(String... ids) {
        List<NewsTab> list = new ArrayList<>();
        for (String id : ids) {
            NewsTab tab = new NewsTab(id);
            tab.id = id;
            list.add(tab);
        }
        return list;
    }
}
