/*
 * Robolectric tests of the Mine list screens (comments, activities, favourites) against the
 * fixture data in a TestServer store. A test logs in account 1001, opens a list by its route and
 * waits until the adapter holds the expected count. It then acts on a row found by the item tagged
 * on its views, and checks both the adapter's ids and the store's comments or favourites. Items
 * are removed by long-pressing a row and confirming the dialog.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.confirm;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.open;
import static com.pribevan.xsb_mine.MineTestSupport.route;
import static com.pribevan.testsupport.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My comments, my activities and my favourites: paged lists of the server's items, changed from the list. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The adapters hold either NewsBean or NewsCommentBean items. Any other type would fail the
     * cast.
     */
    private static List<String> ids(MineListActivity<?> a) {
        List<String> ids = new ArrayList<>();
        for (Object o : a.mAdapter.getData()) {
            ids.add(o instanceof NewsBean ? ((NewsBean) o).id : ((NewsCommentBean) o).id);
        }
        return ids;
    }

    /** The view id (0: the row itself) in the shown row whose item is itemId. */
    private static View inRow(RecyclerView list, int id, String itemId) {
        // RecyclerView creates children only during layout. Measuring and laying out at 1080 by
        // 5000 binds a child for every item in these short lists. Rows are then matched through
        // the item stored in the xsb_view_tag_item tag, not by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View v = id == 0 ? row : row.findViewById(id);
            Object item = v == null ? null : v.getTag(R.id.xsb_view_tag_item);
            if (item instanceof NewsBean && itemId.equals(((NewsBean) item).id)
                    || item instanceof NewsCommentBean && itemId.equals(((NewsCommentBean) item).id)) {
                return v;
            }
        }
        return null;
    }

    private static boolean loaded(MineListActivity<?> a, int n) {
        // Data can be null before the first load, and that counts as not loaded.
        return a.mAdapter.getData() != null && a.mAdapter.getData().size() == n;
    }

    @Test
    public void myCommentsAreLikedDeletedAndOpenTheirArticle() {
        Store store = server.store();
        login(store);
        MineCommentActivity a = open(MineCommentActivity.class, route(R.string.xsb_mine_activity_MineCommentActivity, null));
        assertTrue(until(5000, () -> loaded(a, 3)));
        // The list runs from the highest sort number down, as the paging test also shows.
        assertEquals(List.of("c5", "c3", "c1"), ids(a));

        // Liking c3 must raise its like_count in the store to 1, so the fixture starts it at 0.
        click(inRow(a.mXrvData, R.id.itl_zan, "c3"));
        assertTrue(until(5000, () -> comment(store, "c3").getLongValue("like_count") == 1));

        // The article area of a comment row opens the article's page URL as served by the test
        // server.
        click(inRow(a.mXrvData, R.id.ll_article, "c3"));
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(server.server().fileUrl("article_3.html"), article.getDataString());

        // Long-pressing the comment text asks for deletion. After confirming, c1 is gone from both
        // the list and the store.
        inRow(a.mXrvData, R.id.rtv_content, "c1").performLongClick();
        confirm();
        assertTrue(until(5000, () -> ids(a).equals(List.of("c5", "c3"))));
        assertEquals(null, comment(store, "c1"));
    }

    @Test
    public void myCommentsComeInPages() {
        Store store = server.store();
        login(store);
        // Adds 22 comments by 1001 with sort numbers 100 to 121, above the fixture's three. The
        // first page of 20 therefore runs from p21 down to p2.
        for (int i = 0; i < 22; i++) {
            JSONObject c = new JSONObject();
            c.put("id", "p" + i);
            c.put("channel_article_id", "2");
            c.put("account_id", "1001");
            c.put("content", "Comment " + i);
            c.put("sort_number", String.valueOf(100 + i));
            store.list("detail", "comments").add(c);
        }
        MineCommentActivity a = open(MineCommentActivity.class, route(R.string.xsb_mine_activity_MineCommentActivity, null));
        assertTrue(until(5000, () -> loaded(a, 20)));
        assertEquals("p21", ids(a).get(0));
        // The second page holds the remaining five: p1, p0 and the three fixture comments, 25
        // items in all.
        a.mXrvData.startLoadMore();
        assertTrue(until(5000, () -> loaded(a, 25)));
        assertEquals(List.of("p1", "p0", "c5", "c3", "c1"), ids(a).subList(20, 25));
    }

    @Test
    public void aFailedLoadShowsTheServersMessageAndRetries() {
        // The screen is opened without a login, so the load fails and the loading view shows the
        // server's message.
        MineFavouriteActivity a = open(MineFavouriteActivity.class, route(R.string.xsb_mine_activity_MineFavouriteActivity, null));
        assertTrue(until(5000, () -> withText(a.mLoadingView, "not logged in") != null));
        // Logging in afterwards and tapping reload retries the load. It now succeeds, and the
        // loading view is hidden.
        login(server.store());
        click(a.mLoadingView.findViewById(com.pribevan.view.R.id.xsb_view_loading_reload));
        assertTrue(until(5000, () -> loaded(a, 2)));
        assertEquals(View.GONE, a.mLoadingView.getVisibility());
    }

    @Test
    public void removingMyLastActivityLeavesTheEmptyPage() {
        Store store = server.store();
        login(store);
        MineActivityActivity a = open(MineActivityActivity.class, route(R.string.xsb_mine_activity_MineActivityActivity, null));
        assertTrue(until(5000, () -> loaded(a, 1)));
        assertEquals("8", ids(a).get(0));

        // Item 8 is 1001's only activity, and it lives in the same favourites array in the store.
        // Removing it empties the list, and the loading view shows the empty message.
        inRow(a.mXrvData, 0, "8").performLongClick();
        confirm();
        assertTrue(until(5000, () -> a.mAdapter.getItemCount() == 0));
        assertFalse(favourites(store).contains("8"));
        assertEquals(View.VISIBLE, a.mLoadingView.getVisibility());
        assertNotNull(withText(a.mLoadingView, a.getString(R.string.xsb_mine_activity_empty)));
    }

    @Test
    public void aRemovedFavouriteIsGoneAndAnotherOpens() {
        Store store = server.store();
        login(store);
        MineFavouriteActivity a = open(MineFavouriteActivity.class, route(R.string.xsb_mine_activity_MineFavouriteActivity, null));
        assertTrue(until(5000, () -> loaded(a, 2)));
        assertEquals(List.of("2", "9"), ids(a));

        // Removing 9 leaves only 2 in the list. The store keeps 8, which belongs to the activity
        // list and is not shown here.
        inRow(a.mXrvData, 0, "9").performLongClick();
        confirm();
        assertTrue(until(5000, () -> ids(a).equals(List.of("2"))));
        assertEquals(List.of("2", "8"), favourites(store));

        // Tapping a favourite row opens the news route, with the item's id as the "id" extra.
        click(inRow(a.mXrvData, 0, "2"));
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.news_type_NEWS_Path), article.getDataString());
        assertEquals("2", article.getStringExtra("id"));
    }

    /**
     * Linear search of the store's comment list. Returns null once a comment has been deleted.
     */
    private static JSONObject comment(Store store, String id) {
        for (Object o : store.list("detail", "comments")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Favourite ids of account 1001, read directly from the store's detail area.
     */
    private static JSONArray favourites(Store store) {
        return store.area("detail").getJSONObject("favorites").getJSONArray("1001");
    }
}
