/*
 * Tests that NavigationHelper picks the tab fragment class from a tab's nav_type and hands the tab
 * to it.
 */
package com.pribevan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.xsb_activity.fragment.ActivityFragment;
import com.pribevan.xsb_community.fragment.CommunityFragment;
import com.pribevan.xsb_live.fragment.LiveFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    @Test
    public void tabFragmentFollowsTheTabTypeAndCarriesTheTab() {
        // Parallel to fragments below; a null nav_type falls back to the same fragment as "news".
        String[] navTypes = {"link", "huodong", "zhibo", "shequ", "news", null};
        Class<?>[] fragments = {HomeNewsWebTabFragment.class, ActivityFragment.class, LiveFragment.class,
                CommunityFragment.class, HomeNewsTabFragment.class, HomeNewsTabFragment.class};
        for (int i = 0; i < navTypes.length; i++) {
            NewsTab tab = new NewsTab("tab" + i);
            tab.nav_type = navTypes[i];
            BaseFragment fragment = NavigationHelper.createFragment(tab);
            // The nav type is the failure message, so a mismatch names the case.
            assertEquals(navTypes[i], fragments[i], fragment.getClass());
            // Every fragment made is a NewsTabFragment and carries the very tab it was built from.
            assertEquals("tab" + i, ((NewsTabFragment) fragment).getTab().name);
        }
        // isWebTab accepts null and answers false rather than throwing.
        assertFalse(NavigationHelper.isWebTab(null));
    }
}
