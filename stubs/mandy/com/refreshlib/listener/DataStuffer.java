// Stand-in for mandy's refreshlib (a third-party pull-to-refresh library no registry serves):
// what fills a RefreshLayout with data on refresh and load-more.
package mandy.com.refreshlib.listener;

public interface DataStuffer {
    void onRefresh();

    void onLoadMore();
}
