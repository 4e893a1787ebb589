/*
 * Tests the local-city tab as the app reaches it from the splash screen into MainActivity. The
 * location fix is set through AMapLocationClient.setFix, and chosen cities are saved through
 * NewsFragmentPresenter's cache. The tests cover a located city loading its channel tabs and news,
 * the dialog that offers a switch when the located city differs from the chosen one, a refused
 * switch surviving a restart, the failure view that leads to the city picker when there is no
 * location, and a location with no matching city. Static helpers read the tab strip and find views
 * by exact text. The @After step clears both static location holders, so no fix leaks into the
 * next test.
 */
package com.pribevan.xsb_local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The local-city tab: the located or chosen city's channels, the switch dialog, the city picker. */
@RunWith(RobolectricTestRunner.class)
public class LocalTabTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final FragmentHost.Screens screens = new FragmentHost.Screens();

    @Before
    public void noNewerAppVersion() {
        server.store().list("main", "versions").remove(1); // the main screen shows no update dialog
    }

    @After
    public void clearLocation() {
        // LocationUtils.newLocation is static too, so a kept fix would otherwise reach the next
        // test.
        AMapLocationClient.setFix(null);
        LocationUtils.newLocation = null;
    }

    /** The fix the location stand-in answers with (the program asks for it when its main screen starts). */
    static void fixAt(double lat, double lon, String city) {
        // Only latitude, longitude and city are set on the fix.
        AMapLocation fix = new AMapLocation(0, null);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setCity(city);
        AMapLocationClient.setFix(fix);
    }

    /** The app started from its launcher (the splash) to the main screen, the Local tab tapped: its page. */
    private LocalFragment startOnLocalTab() {
        Activity splash = screens.start(SplashActivity.class, new Intent());
        // The splash finishes by starting the main screen; its intent is taken and started as
        // MainActivity.
        assertTrue(TestServer.until(6000, splash::isFinishing));
        MainActivity main = screens.start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // Child 1 of the bottom radio group is the local tab. After the click and a main-looper
        // idle, the tab's tag holds its LocalFragment.
        View tab = ((RadioGroup) main.findViewById(com.pribevan.xsb_main.R.id.rg_main_tabs)).getChildAt(1);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalFragment) tab.getTag();
    }

    static void choose(String key, String id, String name) {
        NewsTab city = new NewsTab(name);
        // Only id and name are set; the key decides whether this is the chosen city or the one
        // kept after refusing a switch.
        city.id = id;
        NewsFragmentPresenter.saveCacheChooseSubordinate(key, city);
    }

    public static List<String> tabs(View page) {
        List<String> names = new ArrayList<>();
        // Each child of the strip's content layout is a TextView naming one channel, in display
        // order.
        ViewGroup strip = ((com.pribevan.view.tablayout.ViewPagerTabLayout) page.findViewById(R.id.vtl_vTab)).getContentLayout();
        for (int i = 0; i < strip.getChildCount(); i++) names.add(((TextView) strip.getChildAt(i)).getText().toString());
        return names;
    }

    public static boolean showsTabs(View page, String first) {
        List<String> tabs = tabs(page);
        // An empty strip or a hidden tab bar gives false, so callers can poll while the channels
        // load.
        return page.findViewById(R.id.ll_tabs).getVisibility() == View.VISIBLE && !tabs.isEmpty() && tabs.get(0).equals(first);
    }

    /** The view in the tree showing exactly this text, or null. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively and by substring, so the loop keeps only an
        // exact match and returns the first one.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    static String cached(String key) {
        NewsTab tab = NewsFragmentPresenter.getCacheChooseSubordinate(key);
        // Null when nothing is cached under the key.
        return tab == null ? null : tab.name;
    }

    @Test
    public void theStartedAppLocatesTheCityAndListsItsChannelsAndTheirNews() {
        fixAt(29.9, 121.5, "Ningbo");
        LocalFragment local = startOnLocalTab();
        View page = local.getView();

        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Ningbo Sports")));
        // Channels are listed in server order, with the first channel as the open page.
        assertEquals("[Ningbo Sports, Ningbo Today]", tabs(page).toString());
        // For "Ningbo" the logo breaks the name before its last letter, and the bottom tab shows
        // the first four letters.
        assertEquals("Ningb\no", ((TextView) page.findViewById(R.id.rtv_logo)).getText().toString());
        assertEquals("Ning", ((TextView) ((RadioGroup) local.getActivity().findViewById(com.pribevan.xsb_main.R.id.rg_main_tabs)).getChildAt(1)).getText().toString());
        // The located city is saved as the chosen one.
        assertEquals("Ningbo", cached(LocalFragment.cacheLocalCityKey));
        // the first channel's news (Sports, news channel 7) fill its page
        assertTrue(TestServer.until(5000, () -> {
            RecyclerView list = page.findViewById(R.id.xrv_news_tab);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        // the city picker's header names the located city
        page.findViewById(R.id.title_right).performClick();
        // The picker starts from the intent that the fragment fired.
        LocalChangeCityActivity picker = screens.start(LocalChangeCityActivity.class, shadowOf(local.getActivity()).getNextStartedActivity());
        assertEquals("Ningbo", ((TextView) picker.findViewById(R.id.rtv_currentCity)).getText().toString());
    }

    @Test
    public void whenTheLocatedCityDiffersFromTheChosenOneAsksToSwitch() {
        // The chosen city differs from the fix, so the tab loads the chosen city while it asks
        // about switching.
        choose(LocalFragment.cacheLocalCityKey, "330100", "Hangzhou");
        fixAt(29.9, 121.5, "Ningbo");
        View page = startOnLocalTab().getView();

        // the chosen city loads while the dialog asks
        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Hangzhou News")));
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog title embeds the located city name.
        assertEquals("检测到您现在在Ningbo\n是否要切换城市？", ((TextView) dialog.findViewById(com.pribevan.view.R.id.xsb_view_dialog_title)).getText().toString());
        // The right button accepts: the located city's channels load and that city becomes the
        // chosen one.
        dialog.getTv_right().performClick();
        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Ningbo Sports")));
        assertEquals("Ningbo", cached(LocalFragment.cacheLocalCityKey));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusingTheSwitchKeepsTheChosenCityAlsoOnTheNextStart() {
        choose(LocalFragment.cacheLocalCityKey, "330100", "Hangzhou");
        fixAt(29.9, 121.5, "Ningbo");
        View page = startOnLocalTab().getView();
        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Hangzhou News")));
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        // The left button refuses, and the chosen city is stored under cacheNoChangeLocalCityKey.
        dialog.getTv_left().performClick();
        assertEquals("Hangzhou", cached(LocalFragment.cacheNoChangeLocalCityKey));

        View again = startOnLocalTab().getView();
        assertTrue(TestServer.until(5000, () -> showsTabs(again, "Hangzhou News")));
        // The latest dialog is still the old one, so the second start showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals("Hangzhou", cached(LocalFragment.cacheLocalCityKey));
    }

    @Test
    public void withoutLocationThePickerChoosesTheCityAndTheTabReloads() {
        // Without fixAt there is no fix (clearLocation reset it), so location fails and the
        // loading view offers the picker.
        LocalFragment local = startOnLocalTab();
        View page = local.getView();
        TextView reload = page.findViewById(com.pribevan.view.R.id.xsb_view_loading_reload);
        assertTrue(TestServer.until(2000, reload::isShown));
        assertEquals("点我选择城市", reload.getText().toString());
        assertEquals("定位失败", ((TextView) page.findViewById(com.pribevan.view.R.id.xsb_view_loading_error_text)).getText().toString());

        reload.performClick();
        Intent toPicker = shadowOf(local.getActivity()).getNextStartedActivity();
        // The reload button opens the picker by route URI rather than by class.
        assertEquals("xsb://route/LocalChangeCityActivity", toPicker.getDataString());
        LocalChangeCityActivity picker = screens.start(LocalChangeCityActivity.class, new Intent(toPicker));
        RecyclerView cities = picker.findViewById(R.id.xrv_data);
        // the located city heads the list, then the server's cities
        assertTrue(TestServer.until(5000, () -> withText(cities, "Wenzhou") != null));
        // Without a fix the header shows a placeholder instead of a city.
        assertEquals("暂时无法定位", ((TextView) picker.findViewById(R.id.rtv_currentCity)).getText().toString());
        assertTrue(withText(cities, "Hangzhou") != null && withText(cities, "Ningbo") != null);
        View wenzhou = withText(cities, "Wenzhou");
        wenzhou.performClick();
        // Tapping a city ends the picker with RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The test hands the result back itself, with null data, and the tab then reloads with the
        // picked city's channels.
        shadowOf(local.getActivity()).receiveResult(toPicker, Activity.RESULT_OK, null);
        assertTrue(TestServer.until(5000, () -> showsTabs(page, "Wenzhou Arts")));
        // No dialog appears, because the chosen city came from the picker and no fix exists to
        // differ from it.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLocationOutsideOurCitiesFallsBackToTheChosenCityElseOffersThePicker() {
        // A fix in a city that the server has no channels for: the error view shows the server's
        // message.
        fixAt(39.9, 116.4, "Beijing");
        View page = startOnLocalTab().getView();
        TextView reload = page.findViewById(com.pribevan.view.R.id.xsb_view_loading_reload);
        assertTrue(TestServer.until(5000, reload::isShown));
        assertEquals("点我选择城市", reload.getText().toString());
        assertEquals("no city of ours near this location", ((TextView) page.findViewById(com.pribevan.view.R.id.xsb_view_loading_error_text)).getText().toString());

        choose(LocalFragment.cacheLocalCityKey, "330300", "Wenzhou");
        // With a city now chosen, a freshly shown LocalFragment loads it directly and asks
        // nothing.
        View again = screens.show(new LocalFragment()).getView();
        assertTrue(TestServer.until(5000, () -> showsTabs(again, "Wenzhou Arts")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
