/*
 * Tests the article detail screen and its variants against the server replacement: each test opens
 * a screen with an article id, polls with until() for the asynchronous load, then checks the
 * rendered page, server-side state or the next started intent. The like and favourite checks read
 * the same store the server writes, so a click is verified where it lands. The font and
 * picture-browser tests drive the WebView's touch listener and JavaScript bridge directly, through
 * Robolectric shadows, instead of real input.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.server.NewsRoutes.article;
import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_news.activity.DetailTestSupport.id;
import static com.pribevan.xsb_news.activity.DetailTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Article detail, its photo / video / web / topic variants and the picture browser, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    /**
     * A fresh server replacement for each test; store() exposes the data it serves and writes, so
     * tests can read back or change it before opening a screen.
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void articleLoadsAndLikeAndFavouriteReachServer() {
        Store store = server.store();
        // Logs in before the screen opens so the like and favourite calls carry user 1001, the key
        // the favourites list is read under below.
        server.loginAs("1001");
        NewsDetailActivity a = open(NewsDetailActivity.class, "NewsDetailActivity", id("3"));
        // The article arrives asynchronously; until polls the condition for up to 5000 ms and the
        // assertion fails if it never holds.
        assertTrue(until(5000, () -> a.article != null));
        assertEquals("Three new bridges for the City ring road", a.article.doc_title);
        // The article body is rendered with loadDataWithBaseURL, so the shadow's record of the
        // last such call holds the generated HTML.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(a.getWebView()).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("Three new bridges for the City ring road."));

        assertFalse(a.isKeep); // not among 1001's seeded favourites
        // Read before the click so the check is relative to the seeded count rather than a fixed
        // number.
        long likes = article(store, "3").getLongValue("like_count");
        a.itl_bottom_zan.performClick();
        assertTrue(until(5000, () -> article(store, "3").getLongValue("like_count") == likes + 1));
        assertTrue(a.liked);

        // The favourite button toggles: the first click adds article 3 to user 1001's list in the
        // store, the second removes it, and each state is checked on both the screen and the
        // server.
        a.itl_collection.performClick();
        assertTrue(until(5000, () -> a.isKeep));
        assertTrue(store.area("detail").getJSONObject("favorites").getJSONArray("1001").contains("3"));
        a.itl_collection.performClick();
        assertTrue(until(5000, () -> !a.isKeep));
        assertFalse(store.area("detail").getJSONObject("favorites").getJSONArray("1001").contains("3"));
    }

    @Test
    public void fontSizeComesFromSettingsAndPinchSavesIt() {
        // Set before the screen opens so setup reads it; by the assertions below, stored index 0
        // gives a default font size of 16 and index 1 gives 18.
        com.pribevan.mvp.utils.SPUtil.get().put("font_size", 0);
        NewsDetailActivity a = open(NewsDetailActivity.class, "NewsDetailActivity", id("2"));
        assertTrue(until(5000, () -> a.article != null));
        WebView web = a.getWebView();
        assertEquals(16, web.getSettings().getDefaultFontSize());
        // two fingers spread wider than a fifth of the screen: one step larger, saved
        android.view.MotionEvent.PointerProperties[] p = {new android.view.MotionEvent.PointerProperties(), new android.view.MotionEvent.PointerProperties()};
        // The second pointer needs its own id; the first keeps the default id 0.
        p[1].id = 1;
        View.OnTouchListener pinch = shadowOf(web).getOnTouchListener();
        // Two events: the second finger goes down (pointer index 1 placed in the bits from 8, the
        // pointer-index shift of the action code) at x 10, then both move with that finger at x
        // 1000, so the gap to the first finger at x 0 grows from 10 to 1000.
        for (float[] e : new float[][]{{android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 10}, {android.view.MotionEvent.ACTION_MOVE, 1000}}) {
            android.view.MotionEvent.PointerCoords[] c = {new android.view.MotionEvent.PointerCoords(), new android.view.MotionEvent.PointerCoords()};
            c[1].x = e[1];
            // Two pointers with precision 1 and no meta, button, device or source flags.
            pinch.onTouch(web, android.view.MotionEvent.obtain(0, 0, (int) e[0], 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The pinch both raised the stored index by one and applied the matching size to the live
        // WebView.
        assertEquals(1, com.pribevan.mvp.utils.SPUtil.get().getInt("font_size", -1));
        assertEquals(18, web.getSettings().getDefaultFontSize());
    }

    @Test
    public void docTypesOpenTheirScreens() {
        // A plain activity serves only as the context jumpToNews starts from, so its shadow
        // captures the intent.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Parallel arrays: doc types 3, 7 and 8 all land on the web screen, the others on their
        // own screens.
        int[] docTypes = {2, 3, 4, 5, 7, 8, 9};
        Class<?>[] screens = {NewsDetailActivity.class, NewsDetailWebActivity.class, NewsDetailPhotoActivity.class,
                NewsDetailTopicActivity.class, NewsDetailWebActivity.class, NewsDetailWebActivity.class, NewsDetailVideoActivity.class};
        for (int i = 0; i < docTypes.length; i++) {
            com.pribevan.xsb_news_common.bean.NewsBean bean = new com.pribevan.xsb_news_common.bean.NewsBean();
            bean.id = "1";
            bean.doc_type = docTypes[i];
            com.pribevan.share.NavigationHelper.jumpToNews(bean, host);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals("1", intent.getStringExtra("id"));
            // Resolving through the package manager checks that the route intent maps to the
            // expected activity class, not merely that some intent was sent.
            android.content.pm.ResolveInfo info = host.getPackageManager().resolveActivity(intent, 0);
            assertEquals("doc type " + docTypes[i], screens[i].getName(), info.activityInfo.name);
        }
    }

    @Test
    public void photoVideoAndWebVariantsOpen() {
        // Article 6 is a photo set of three pictures; the pager adapter is only set once they have
        // loaded.
        NewsDetailPhotoActivity<?> photo = open(NewsDetailPhotoActivity.class, "NewsDetailPhotoActivity", id("6"));
        assertTrue(until(5000, () -> photo.mvp_photo.getAdapter() != null));
        assertEquals(3, photo.mvp_photo.getAdapter().getCount());
        assertEquals("Lanterns along the old town canal.", photo.adapter.getData().get(0).description);

        // on mobile data the video waits for "continue", then plays
        NewsDetailVideoActivity video = open(NewsDetailVideoActivity.class, "NewsDetailVideoActivity", id("5"));
        assertTrue(until(5000, () -> video.pv_playerView != null));
        video.civ_play.performClick();
        assertEquals(View.VISIBLE, video.rtv_continue.getVisibility());
        // No player exists until the user confirms, so nothing plays before "continue".
        assertTrue(video.pv_playerView.getPlayer() == null);
        video.rtv_continue.performClick();
        assertTrue(until(5000, () -> video.pv_playerView.isPlaying()));

        NewsDetailWebActivity web = open(NewsDetailWebActivity.class, "NewsDetailWebActivity", id("10"));
        assertTrue(until(5000, () -> web.article != null));
        // The web variant loads the server's page by URL rather than rendering HTML itself.
        assertEquals(server.server().fileUrl("news_forecast.html"), shadowOf(web.bwv_news_tab).getLastLoadedUrl());
        // a live article shows its live page
        NewsDetailWebActivity live = open(NewsDetailWebActivity.class, "NewsDetailLive", id("4"));
        assertTrue(until(5000, () -> live.article != null));
        assertEquals(server.server().fileUrl("news_live.html"), shadowOf(live.bwv_news_tab).getLastLoadedUrl());
    }

    @Test
    public void pictureBrowserOpensFromTheArticlePage() {
        NewsDetailActivity a = open(NewsDetailActivity.class, "NewsDetailActivity", id("1"));
        assertTrue(until(5000, () -> a.article != null));
        // the page carries its images and the server's script that hands a tapped one to the bridge
        String page = shadowOf(a.getWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(server.server().fileUrl("news_detail.js")) && page.contains(server.server().fileUrl("2e86c1_320x180.png")));
        // The page's script reaches the app through the interface registered under "xsb"; the test
        // calls it directly as a tapped image would.
        NewsJavaScriptObjectInterface js = (NewsJavaScriptObjectInterface) shadowOf(a.getWebView()).getJavascriptInterface("xsb");
        // Two images are passed together with the tapped one's URL and index 1; the browser below
        // shows two pages and opens on index 1.
        js.openImage("HEADER:http://127.0.0.1:1/a.png@:@HEADER:http://127.0.0.1:1/b.png", "http://127.0.0.1:1/b.png", 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Navigation goes through a route URI whose path names the browser screen.
        assertEquals("/NewsPicBrowseActivity", next.getData().getPath());

        // Opening with the captured intent hands the browser the same extras the article screen
        // sent.
        NewsPicBrowseActivity browser = open(NewsPicBrowseActivity.class, next);
        assertEquals(2, browser.mvp_photo.getAdapter().getCount());
        assertEquals(1, browser.mvp_photo.getCurrentItem());
    }

    @Test
    public void topicPageListsItsGroupsArticles() {
        NewsDetailTopicActivity a = open(NewsDetailTopicActivity.class, "NewsDetailTopicActivity", id("7"));
        // The first group holds two articles, with article 17 first.
        assertTrue(until(5000, () -> a.adapter != null && a.adapter.getData() != null && a.adapter.getData().size() == 2));
        assertEquals("17", a.adapter.getData().get(0).id);
        assertEquals(View.VISIBLE, a.vpt_topic.getVisibility());

        ((ViewGroup) a.vpt_topic.getContentLayout()).getChildAt(1).performClick();
        assertTrue(until(5000, () -> a.adapter.getData().size() == 3));
        assertEquals("1", a.adapter.getData().get(0).id);
    }
}
