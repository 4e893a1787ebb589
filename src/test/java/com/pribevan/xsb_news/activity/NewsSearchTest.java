/*
 * Runs NewsSearchActivity against the TestServer rule, whose routes a test can replace through
 * server().route and restore with NewsRoutes.register. Each asynchronous result is waited for with
 * until(timeout, condition), which polls the condition; until(300, () -> false) simply waits out
 * 300 ms so late replies land. The tests cover hot words, typed suggestions, a first page of 10
 * results and a second of 5, retrying a failed page, refusing an empty keyword, reloading after a
 * hot-word failure, and a history capped at five.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.testsupport.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSON;
import com.pribevan.server.ApiError;
import com.pribevan.server.NewsRoutes;
import com.pribevan.testsupport.TestServer;
import com.pribevan.testsupport.Views;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** News search against the server replacement: hot words, suggestions, paged results, history. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {
    /**
     * A new server per test, so a route replaced in one test does not leak into the next.
     */
    @Rule
    public final TestServer server = new TestServer();

    private NewsSearchActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/NewsSearchActivity"));
        NewsSearchActivity a = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
        // The hot-word list filling the adapter shows the first request has been answered.
        assertTrue(until(5000, () -> a.adapter.getItemCount() > 0));
        // the opening animation's first ticks ask for the hot words more than once: let every answer land
        until(300, () -> false);
        return a;
    }

    private static int results(NewsSearchActivity a) {
        // Null data, before any search has answered, counts as zero results.
        return a.listAdapter.getData() == null ? 0 : a.listAdapter.getData().size();
    }

    /**
     * Copies each entry's content in the presenter's order, newest first.
     */
    private static List<String> history(NewsSearchPresenter presenter) {
        List<String> words = new ArrayList<>();
        for (NewsHotSearchBean bean : presenter.getSearchHistory()) words.add(bean.content);
        return words;
    }

    @Test
    public void typedSearchSuggestsThenListsMatchingArticlesAndPagesOn() {
        NewsSearchActivity a = open();
        assertEquals(7, a.adapter.getItemCount()); // hot header + six hot words, no history yet

        a.rev_search.setText("museum");
        assertTrue(until(5000, () -> a.keyWordAdapter.getData() != null && !a.keyWordAdapter.getData().isEmpty()));
        // "museum" matches a single headline, which becomes the one suggestion.
        assertEquals(Arrays.asList("Museum reopens three restored halls"), a.keyWordAdapter.getData());
        assertEquals(View.VISIBLE, a.xrv_keyWordSearch.getVisibility());

        a.rev_search.setText("city");
        assertTrue(until(5000, () -> a.keyWordAdapter.getData().size() > 1)); // its suggestions come before the search
        // true means the activity took the search action, which starts the request.
        assertTrue(a.onEditorAction(a.rev_search, EditorInfo.IME_ACTION_SEARCH, null));
        // The first page holds 10 articles, each checked below to contain the keyword.
        assertTrue(until(5000, () -> results(a) == 10));
        assertEquals(View.VISIBLE, a.xrv_result.getVisibility());
        for (NewsBean bean : a.listAdapter.getData()) {
            assertTrue(bean.doc_title, bean.doc_title.toLowerCase().contains("city"));
        }
        a.loadMore();
        // The second page adds 5, making 15.
        assertTrue(until(5000, () -> results(a) == 15));
        // Only "city" is stored; "museum" was typed but never searched.
        assertEquals(Arrays.asList("city"), history(a.presenter));
    }

    @Test
    public void aFailedNextPageCanBeAskedForAgain() {
        NewsSearchActivity a = open();
        a.rev_search.setText("city");
        assertTrue(until(5000, () -> a.keyWordAdapter.getData() != null && a.keyWordAdapter.getData().size() > 1));
        assertTrue(a.onEditorAction(a.rev_search, EditorInfo.IME_ACTION_SEARCH, null));
        assertTrue(until(5000, () -> results(a) == 10));

        // Every later search now fails with this code and message, which the activity shows as a
        // toast.
        server.server().route("article/search", call -> {
            throw new ApiError(50001, "search is resting");
        });
        a.xrv_result.startLoadMore();
        assertTrue(until(5000, () -> "search is resting".equals(Views.toast())));
        // A failed page leaves the 10 loaded results in place.
        assertEquals(10, results(a));

        // Restores the normal routes, so asking for the same page again yields the 5 missing
        // results.
        NewsRoutes.register(server.server());
        a.xrv_result.startLoadMore();
        assertTrue(until(5000, () -> results(a) == 15));
    }

    @Test
    public void emptyKeywordIsRefused() {
        NewsSearchActivity a = open();
        AtomicInteger searches = new AtomicInteger();
        // Counts any search request; a refused keyword must leave the count at 0.
        server.server().route("article/search", call -> {
            searches.incrementAndGet();
            return null;
        });
        a.rev_search.setText("");
        assertFalse(a.onEditorAction(a.rev_search, EditorInfo.IME_ACTION_SEARCH, null));
        until(300, () -> false);
        assertEquals(0, searches.get());
        // Null rather than empty: nothing has ever been saved.
        assertNull(a.presenter.getSearchHistory());
        assertEquals(View.VISIBLE, a.xrv_hotSearch.getVisibility());
    }

    @Test
    public void hotWordsFailureShowsTheErrorPageWhoseReloadFetchesThemAgain() {
        // Set before the activity is built, so its very first hot-word request fails.
        server.server().route("hot_word/list", call -> {
            throw new ApiError(50001, "hot words are resting");
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/NewsSearchActivity"));
        NewsSearchActivity a = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
        View error = a.lv_loading.findViewById(com.pribevan.view.R.id.xsb_view_loading_error);
        assertTrue(until(5000, () -> error.getVisibility() == View.VISIBLE));
        // the opening animation's first ticks ask for the hot words more than once: let every failure land
        until(300, () -> false);

        server.server().route("hot_word/list", call -> JSON.parseObject("{\"hot_word_list\":[{\"content\":\"Metro\"}]}"));
        a.lv_loading.findViewById(com.pribevan.view.R.id.xsb_view_loading_reload).performClick();
        // One hot word plus the header gives 2 items.
        assertTrue(until(5000, () -> a.adapter.getItemCount() == 2));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void historyKeepsFiveAndARepeatedSearchMovesToTheTop() {
        NewsSearchActivity a = open();
        // Six saves into a history of five: "one", the oldest, is dropped.
        for (String word : new String[]{"one", "two", "three", "four", "five", "six"}) {
            a.presenter.saveToHistory(word);
        }
        assertEquals(Arrays.asList("six", "five", "four", "three", "two"), history(a.presenter));
        // A repeat is moved to the top rather than added twice, so the size stays five.
        a.presenter.saveToHistory("four");
        assertEquals(Arrays.asList("four", "six", "five", "three", "two"), history(a.presenter));

        // Mode 1 shows history with the hot words: 7 hot items plus a history header and five
        // entries.
        a.showWitchRecyclerView(1);
        assertEquals(7 + 6, a.adapter.getItemCount()); // hot words, history header + five
    }
}
