/*
 * Tests the sub-area tab end to end against a per-test server. With no chosen area the tab shows
 * an error with a reload button. Reload opens the picker, whose choice is saved on the server for
 * the session and cached locally under KEY. Sending the picker's result back makes the tab load
 * that area's channels. The second test seeds a cached area and a cached channel order. It checks
 * that a channel new on the server is added after the cached ones, and that the edit dialog lists
 * them all. Both rules close their screens and server after each test.
 */
package com.pribevan.subordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pribevan.api.ApiManager2;
import com.pribevan.share.ViewUtils;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.subordinate.fragment.SubordinateEditTabFragment;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pribevan.xsb_local.LocalTabTest.showsTabs;
import static com.pribevan.xsb_local.LocalTabTest.tabs;
import static com.pribevan.xsb_local.LocalTabTest.withText;

/** The sub-area tab: the chosen area's channels (area/nav), its picker (area/update), the edit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubordinateTabTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final FragmentHost.Screens screens = new FragmentHost.Screens();

    /**
     * Key the tab's presenter uses for the chosen area; the tests read and write it through
     * NewsFragmentPresenter.
     */
    private static final String KEY = "cacheSubordinateKey";

    /**
     * Builds an enabled tab with the given id and name.
     */
    private static NewsTab tab(String id, String name) {
        NewsTab tab = new NewsTab(name);
        tab.id = id;
        tab.enabled = true;
        return tab;
    }

    @Test
    public void withoutAnAreaThePickerSavesTheChosenOneAndTheTabShowsItsChannels() {
        SubordinateFragment<?> sub = screens.show(new SubordinateFragment<>());
        View page = sub.getView();
        TextView reload = page.findViewById(com.pribevan.view.R.id.xsb_view_loading_reload);
        // The reload button appears once loading ends with no area chosen.
        assertTrue(TestServer.until(5000, reload::isShown));
        assertEquals("暂无下属频道", ((TextView) page.findViewById(com.pribevan.view.R.id.xsb_view_loading_error_text)).getText().toString());

        reload.performClick();
        // Reload opens the picker by its route; the same intent is used later to hand the result
        // back.
        Intent toPicker = shadowOf(sub.getActivity()).getNextStartedActivity();
        assertEquals("xsb://route/SubordinateChangeActivity", toPicker.getDataString());
        // Started through screens so the picker is closed after the test.
        SubordinateChangeActivity picker = screens.start(SubordinateChangeActivity.class, new Intent(toPicker));
        View list = picker.findViewById(R.id.xrv_data);
        assertTrue(TestServer.until(5000, () -> withText(list, "Ningbo") != null));
        // an area the server no longer has is refused, and the picker stays
        server.store().list("area", "cities").getJSONObject(2).put("id", "gone");
        withText(list, "Wenzhou").performClick();
        assertTrue(TestServer.until(5000, () -> ShadowToast.getLatestToast() != null
                && withText(ShadowToast.getLatestToast().getView(), "no such area: 330300") != null));
        assertFalse(picker.isFinishing());
        withText(list, "Ningbo").performClick();
        // Choosing a known area makes the picker finish, with RESULT_OK.
        assertTrue(TestServer.until(5000, picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // saved on the server for this session, and as the tab's choice
        String session = XSBCoreApplication.getInstance().getSessionId().id;
        // The server keys saved areas by "session:" plus the session id.
        assertEquals("330200", server.store().area("area").getJSONObject("saved_areas").getString("session:" + session));
        assertEquals("Ningbo", NewsFragmentPresenter.getCacheChooseSubordinate(KEY).name);

        // Hands the picker's OK result to the tab's host, after which the tab loads the chosen
        // area's channels.
        shadowOf(sub.getActivity()).receiveResult(toPicker, Activity.RESULT_OK, null);
        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Ningbo Sports")));
        assertEquals("[Ningbo Sports, Ningbo Today]", tabs(page).toString());
    }

    @Test
    public void freshTabsKeepTheCachedOrderAndTheEditDialogListsThem() {
        // A cached area lets the tab load Hangzhou's channels without the picker.
        NewsFragmentPresenter.saveCacheChooseSubordinate(KEY, tab("330100", "Hangzhou"));
        // the order the user left in the edit dialog, cached for the same request; one tab is new on the server
        GetNewsLocalTabRequest request = new GetNewsLocalTabRequest();
        // These fields must match the tab's own request, so that getCache(request) names the same
        // cache entry the tab reads and rewrites.
        request.type = 2;
        request.city_name = "Hangzhou";
        RT<OtherCityListResponse> cached = new RT<>();
        cached.data = new OtherCityListResponse().setAreas(new ArrayList<>(Arrays.asList(tab("hz_sports", "Hangzhou Sports"), tab("hz_news", "Hangzhou News"))));
        ViewUtils.saveResult(ApiManager2.getInstance().getCache(request), cached);
        // The save finishes later, so wait until a read sees it.
        assertTrue(TestServer.until(2000, () -> ViewUtils.getResult(ApiManager2.getInstance().getCache(request)) != null));

        View page = screens.show(new SubordinateFragment<>()).getView();
        // Three tabs: the two cached plus the one the server adds.
        assertTrue(TestServer.until(5000, () -> tabs(page).size() == 3));
        // The cached order comes first and the new channel is added after it.
        assertEquals("[Hangzhou Sports, Hangzhou News, West Lake Culture]", tabs(page).toString());
        // The cache is rewritten with the merged list of three.
        assertTrue(TestServer.until(2000, () -> ViewUtils.getResult(ApiManager2.getInstance().getCache(request)).data.areas.size() == 3));

        page.findViewById(R.id.imb_editTab).performClick();
        // Always false, so this just runs the looper for the whole wait (1.5 s real time) to let
        // the dialog open.
        TestServer.until(500, () -> false);
        // The page's context is its FragmentHost, whose fragment manager holds the dialog under
        // the tag "addTab".
        Fragment edit = ((FragmentHost) page.getContext()).getSupportFragmentManager().findFragmentByTag("addTab");
        assertTrue(edit instanceof SubordinateEditTabFragment);
        assertTrue(TestServer.until(5000, () -> withText(edit.getView(), "West Lake Culture") != null));
        assertNotNull(withText(edit.getView(), "Hangzhou Sports"));
    }
}
