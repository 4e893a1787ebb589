/*
 * Tests the service tab against the server replacement: banners with one indicator dot each,
 * category tabs, and a grid where each category has a title row and its services padded to rows of
 * three. Taps on cells open the service link through the application, and tapping a category tab
 * scrolls the grid to it. The second test edits the served data before the fragment is shown, so
 * the hiding rules for tabs and banner come from the data.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test with both a server replacement and a screen host for the fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final FragmentHost.Screens screens = new FragmentHost.Screens();

    private static List<String> names(List<ServiceBean> list) {
        List<String> names = new ArrayList<>();
        // Headers are marked with "#" so one string shows both the grid's order and its structure;
        // padding cells show as null.
        for (ServiceBean b : list) names.add(b.isHeader ? "#" + b.name : b.name);
        return names;
    }

    private static Intent nextStarted() {
        // Service links are started through the application instance, so its shadow holds the next
        // started intent.
        return shadowOf(XSBCoreApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void showsBannerCategoriesAndServicesAndATapOpensTheServiceLink() {
        View root = screens.show(new ServiceFragment()).getView();
        RecyclerView grid = root.findViewById(R.id.rv_service);
        ServiceAdapter adapter = (ServiceAdapter) grid.getAdapter();
        assertTrue(TestServer.until(5000, () -> adapter.getItemCount() > 0));

        // banners in sort order, one dot each
        BannerAdapter banner = (BannerAdapter) ((MyViewPager) root.findViewById(R.id.vp_banner)).getAdapter();
        assertEquals("b2", banner.getData().get(0).id);
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.banner_indicator)).getChildCount());
        // one tab per category, the first selected; a title row per category, rows filled to 3
        ViewGroup tabs = ((ServiceTabLayout) root.findViewById(R.id.stl_service_tab)).getContentLayout();
        assertEquals(3, tabs.getChildCount());
        assertEquals("Health", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Transport's four services are padded with two blanks, Health's two with one, and Daily
        // life's three need none.
        assertEquals("[#Transport, Bus routes, Metro map, Parking, Bike rental, null, null, #Health, Hospital booking,"
                + " Pharmacies, null, #Daily life, Weather, Water and power, Library]", names(adapter.getData()).toString());

        // Position 2 is Metro map, after the Transport header and Bus routes.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(server.server().fileUrl("service_guide.html#metro"), nextStarted().getDataString());
        // a service without link and a blank cell open nothing
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertNull(nextStarted());

        // a tab is selected and scrolls the grid towards its category
        TextView daily = (TextView) tabs.getChildAt(2);
        daily.performClick();
        // The condition never holds, so this waits the full 300 ms for the scroll to finish.
        TestServer.until(300, () -> false);
        assertTrue(((LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The selected tab's text colour differs from the unselected first tab's.
        assertNotEquals(((TextView) tabs.getChildAt(0)).getCurrentTextColor(), daily.getCurrentTextColor());
    }

    @Test
    public void withFewerThanThreeCategoriesOrNoBannersHidesTabsOrBanner() {
        // Changed before the fragment is shown, since the data is fetched when it first appears.
        JSONObject services = server.store().area("area").getJSONObject("services");
        services.getJSONArray("categories").remove(2);
        services.getJSONArray("banners").clear();
        View root = screens.show(new ServiceFragment()).getView();
        RecyclerView grid = root.findViewById(R.id.rv_service);
        assertTrue(TestServer.until(5000, () -> grid.getAdapter().getItemCount() > 0));
        assertEquals(View.GONE, root.findViewById(R.id.tabs_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.banner_container).getVisibility());
        // Transport's header, four services and two blanks make seven; Health's header, two
        // services and one blank make four, eleven in all.
        assertEquals(11, grid.getAdapter().getItemCount());
    }
}
