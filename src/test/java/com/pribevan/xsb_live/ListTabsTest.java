/*
 * Tests that NavigationHelper builds the right fragment for the live, activity and community tab
 * values. Each fragment shows its own title and only its own articles from the test server, and
 * tapping a row opens a NewsDetailWebActivity whose web view loads a page the server serves.
 * show() builds a NewsTab, checks the fragment class and title, and displays the fragment through
 * the Screens rule; opensAPageThatLoads follows a row to its page.
 */
package com.pribevan.xsb_live;

import static com.pribevan.xsb_local.LocalTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.share.NavigationHelper;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_activity.fragment.ActivityFragment;
import com.pribevan.xsb_community.fragment.CommunityFragment;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_live.fragment.LiveFragment;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity, live and community tabs the home screen makes for its tab values, each with its own list. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final FragmentHost.Screens screens = new FragmentHost.Screens();

    private View show(String navType, Class<?> expected, String title) {
        NewsTab tab = new NewsTab(navType);
        tab.nav_type = navType;
        tab.nav_parameter = navType;
        tab.tab_type = 2;
        tab.enabled = true;
        // The fragment class is whatever NavigationHelper picks for these field values; the next
        // line checks it.
        Fragment page = NavigationHelper.createFragment(tab);
        assertEquals(expected, page.getClass());
        View root = screens.show(page).getView();
        // A null title skips the title check.
        if (title != null) assertEquals(title, ((TitleView) root.findViewById(com.pribevan.mvp.R.id.xsb_view_title)).getXsb_title_text().getText().toString());
        return root;
    }

    /** Taps the item's row; the screen it opens loads a page that the server serves. */
    private void opensAPageThatLoads(View list, String title) throws Exception {
        View row = withText(list, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent opened = shadowOf(XSBCoreApplication.getInstance()).getNextStartedActivity();
        // The intent read from the application's shadow is actually started, so the page's own
        // loading runs.
        NewsDetailWebActivity page = screens.start(NewsDetailWebActivity.class, opened);
        // The page gets up to 5 s to load a URL, which is then passed to TestServer.page.
        assertTrue(TestServer.until(5000, () -> shadowOf(page.bwv_news_tab).getLastLoadedUrl() != null));
        TestServer.page(shadowOf(page.bwv_news_tab).getLastLoadedUrl());
    }

    @Test
    public void activityLiveAndCommunityTabsShowTheirOwnArticles() throws Exception {
        View live = show("zhibo", LiveFragment.class, "Live");
        // Live items arrive asynchronously; once one shows, a second live item must be present and
        // a plain news title absent.
        assertTrue(TestServer.until(5000, () -> withText(live, "Live replay: City night market opening") != null));
        assertTrue(withText(live, "Live: City marathon from the start line") != null);
        assertNull(withText(live, "City opens new riverside park"));
        opensAPageThatLoads(live, "Live replay: City night market opening");
        opensAPageThatLoads(live, "Live: City marathon from the start line");

        // The absent live title shows that lists don't carry over from one tab to another.
        View activity = show("huodong", ActivityFragment.class, "Events");
        assertTrue(TestServer.until(5000, () -> withText(activity, "Activity: join the spring reading week") != null));
        assertNull(withText(activity, "Live replay: City night market opening"));
        opensAPageThatLoads(activity, "Activity: join the spring reading week");

        View community = show("shequ", CommunityFragment.class, "Community");
        assertTrue(TestServer.until(5000, () -> withText(community, "Poetry evening at the river theatre") != null));
        assertTrue(withText(community, "Local team wins the provincial cup") != null);
        // The activity title is absent from the community list, for the same reason.
        assertNull(withText(community, "Activity: join the spring reading week"));
    }
}
