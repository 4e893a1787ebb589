// Stand-in for mandy's refreshlib (not served by any registry): called once a refresh has ended.
package mandy.com.refreshlib.listener;

public interface OnRefreshCompleteListener {
    void onComplete();
}
