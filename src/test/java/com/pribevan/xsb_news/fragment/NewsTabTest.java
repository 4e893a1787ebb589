/*
 * Tests the news tab against the server replacement: the channel list and each channel's articles,
 * the channel editor whose new order is saved on the server and adopted by the pager, and single
 * channel pages shown on their own. Fragments are hosted through FragmentHost or a minimal
 * framework activity, and loading is awaited with until(). The drag test feeds the editor's list
 * raw touch events and advances the main looper's clock by hand, so the long press and the moves
 * happen in real sequence.
 */
package com.pribevan.xsb_news.fragment;

import static com.pribevan.testsupport.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.share.NavigationHelper;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news tab: channels, the channel editor and a channel's list, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Channels come from the server after the fragment is shown; the pager's tab list stays null
     * until then.
     */
    private NewsFragment_LogoTitle showNewsTab() {
        NewsFragment_LogoTitle fragment = FragmentHost.show(new NewsFragment_LogoTitle());
        assertTrue(until(5000, () -> fragment.pagerAdapter.getTabs() != null));
        return fragment;
    }

    private static List<String> names(List<NewsTab> tabs) {
        List<String> names = new ArrayList<>();
        for (NewsTab tab : tabs) names.add(tab.name);
        return names;
    }

    private static int loaded(NewsTabFragment page) {
        // -1 means the list has not loaded yet, which keeps it apart from a loaded but empty list.
        return page.mAdapter == null || page.mAdapter.getData() == null ? -1 : page.mAdapter.getData().size();
    }

    @Test
    public void newsTabListsTheServersChannelsAndEachChannelsArticles() {
        NewsFragment_LogoTitle news = showNewsTab();
        assertEquals(Arrays.asList("Headlines", "City", "Video", "Live", "Service"), names(news.pagerAdapter.getTabs()));
        assertEquals(5, news.vtl_vTab.getContentLayout().getChildCount());

        // The first channel's page loads twenty articles.
        NewsTabFragment headlines = news.pagerAdapter.getTabFragment(0);
        assertTrue(until(5000, () -> loaded(headlines) == 20));
        assertEquals("City opens new riverside park", headlines.mAdapter.getNewsBean(0).list_title);

        // Switching pages makes the City channel load; every article it shows belongs to channel
        // 2.
        news.mvp_news.setCurrentItem(1);
        NewsTabFragment city = news.pagerAdapter.getTabFragment(1);
        assertTrue(until(5000, () -> loaded(city) > 0));
        for (NewsBean bean : city.mAdapter.getData()) {
            assertEquals("2", bean.channel_id);
        }
    }

    /** A finger's long press on the row at position from, moved to the left edge of the row at position to, then lifted. */
    private static void longPressDrag(RecyclerView list, int from, int to) {
        View a = list.getLayoutManager().findViewByPosition(from), b = list.getLayoutManager().findViewByPosition(to);
        // The press starts at the source row's centre and ends one pixel inside the target row's
        // left edge, halfway down.
        float x0 = a.getX() + a.getWidth() / 2f, y0 = a.getY() + a.getHeight() / 2f;
        float x1 = b.getX() + 1, y1 = b.getY() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Idling past the long-press timeout plus the tap timeout lets the long press fire before
        // any movement; moving earlier would be read as a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 50));
        // Ten evenly spaced moves, each followed by 20 ms of looper time, so the drag helper sees
        // a gradual drag rather than one jump.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // The release is given time for the drop animation and the reorder to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void editorOrderIsSavedOnTheServerAndThePagerFollows() {
        NewsFragment_LogoTitle news = showNewsTab();
        news.getView().findViewById(R.id.imb_editTab).performClick();
        EditNewTabFragment editor = news.editNewTabFragment;
        // The editor shows once it is attached and its tab load has not failed.
        assertTrue(until(5000, () -> editor.isAdded() && !editor.isFail));
        // the tabs come from the cache first and then from the server: let the second answer land
        List<NewsTab> firstAnswer = editor.mAdapter.getSubscribeTabs();
        // The wait ends when the adapter holds a different list instance; its result is ignored,
        // so if the server answer landed first this simply runs out.
        until(1000, () -> editor.mAdapter.getSubscribeTabs() != firstAnswer);

        assertFalse(editor.mAdapter.isEdit());
        // Rows count from the header, so row 4 is Live, the fourth channel, dropped onto row 1,
        // the first channel.
        longPressDrag(editor.rlv_tabs, 4, 1);        // Live first (row 0 is the header), dragged outside edit mode
        // A long-press drag switches the editor into edit mode by itself.
        assertTrue(editor.mAdapter.isEdit());
        assertEquals("Live", names(editor.mAdapter.getSubscribeTabs()).get(0));
        // After the drag the order is Live, Headlines, City, Video, Service, so index 3 is Video.
        editor.mAdapter.unSubscribe(3);               // Video leaves
        editor.mAdapter.subscribe(2);                 // Sports joins at the end
        editor.dismiss();

        List<String> order = Arrays.asList("Live", "Headlines", "City", "Service", "Sports");
        // Closing the editor hands the new order to the pager.
        assertTrue(until(5000, () -> order.equals(names(news.pagerAdapter.getTabs()))));
        assertTrue(until(5000, () -> server.store().area("news").getJSONObject("user_navs") != null));
        // Takes the first saved entry, whichever user key it is stored under.
        JSONObject saved = (JSONObject) server.store().area("news").getJSONObject("user_navs").values().iterator().next();
        // The saved focus ids follow the new order: Live 4, Headlines 1, City 2, Service 5, Sports
        // 7.
        assertEquals(Arrays.asList("4", "1", "2", "5", "7"), saved.getJSONArray("focus"));
        NewsTabFragment first = news.pagerAdapter.getTabFragment(0);
        assertEquals("Live", first.getTab().name);

        // A freshly shown news tab gets the saved order back from the server.
        NewsFragment_LogoTitle again = showNewsTab();
        assertTrue(until(5000, () -> order.equals(names(again.pagerAdapter.getTabs()))));
    }

    @Test
    public void channelListPagesOnAndAnItemOpensItsDocTypesRoute() {
        NewsTab tab = new NewsTab("Headlines");
        tab.id = "1";
        tab.nav_parameter = "1";
        tab.nav_type = "channel";
        // The factory picks the fragment class from the tab's nav type; a channel tab gives a home
        // channel list.
        HomeNewsTabFragment page = FragmentHost.show((HomeNewsTabFragment) NavigationHelper.createFragment(tab));
        assertTrue(until(5000, () -> loaded(page) == 20));

        // One more page of six articles completes the list at twenty-six.
        page.loadMore();
        assertTrue(until(5000, () -> loaded(page) == 26));

        RecyclerView list = page.xrv_news_tab;
        // A tall exact measure and layout make the list bind enough rows for the video item to be
        // among the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            // Rows carry their article under this tag, which is how the video article's row is
            // found.
            Object item = list.getChildAt(i).getTag(R.id.xsb_view_tag_item);
            if (item instanceof NewsBean && ((NewsBean) item).doc_type == 9) row = list.getChildAt(i);
        }
        row.performClick();
        Intent opened = shadowOf(page.getActivity()).getNextStartedActivity();
        // Doc type 9 opens the video detail route with the article's id.
        assertEquals("xsb://route/NewsDetailVideoActivity", opened.getDataString());
        assertEquals("5", opened.getStringExtra("id"));
    }

    /** A screen of the framework (the web loader needs one) holding one page. */
    public static class BaseHost extends BaseActivity<IBasePresenter> {
        @Override
        public void initView(IBasePresenter presenter) {
            FrameLayout content = new FrameLayout(this);
            // FragmentHost's container id, so a page can be added into this activity just as
            // FragmentHost would.
            content.setId(FragmentHost.CONTENT_ID);
            setContentView(content);
        }
    }

    @Test
    public void webTabLoadsItsPageUnderTheTabsTitle() {
        NewsTab tab = new NewsTab("Service");
        tab.id = "5";
        tab.nav_type = "link";
        tab.nav_parameter = server.server().fileUrl("news_service.html");
        // A link tab makes the factory return the web page fragment.
        HomeNewsWebTabFragment page = (HomeNewsWebTabFragment) NavigationHelper.createFragment(tab);
        BaseHost host = Robolectric.buildActivity(BaseHost.class).setup().get();
        // commitNow creates the fragment's view at once, so the URL is already loaded when the
        // assertions run.
        host.getSupportFragmentManager().beginTransaction().add(FragmentHost.CONTENT_ID, page).commitNow();

        assertEquals(tab.nav_parameter, shadowOf(page.bwv_news_tab).getLastLoadedUrl());
        // The page's title bar shows the tab's name.
        assertEquals("Service", page.titleView.getXsb_title_text().getText().toString());
    }
}
