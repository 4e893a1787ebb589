/*
 * Runs a news search screen with three stacked lists: hot and history words, live keyword
 * suggestions, and article results. showWitchRecyclerView picks which list is visible (1, 2 or 3).
 * Typing requests suggestions. The keyboard search action, a suggestion, a hot word or a history
 * word each start a fresh result search, and scrolling loads further pages. The presenter replies
 * through the @MvpNetResult methods, whose request codes 1, 2 and 3 match hot words, suggestions
 * and results. The shared request object carries the keyword and paging position between these
 * calls.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.commone.animation.AnimationListener;
import com.pribevan.commone.listener.SimpleTextWatcher;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.share.AnimationHelper;
import com.pribevan.share.KeyboardHelper;
import com.pribevan.share.NavigationHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.SpaceItemDecoration;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchViewHolder;
import com.pribevan.xsb_news.adapter.hotSearch.NewsSearchKeyWordAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Locale;

public class NewsSearchActivity extends BaseActivity<NewsSearchPresenter> implements TextView.OnEditorActionListener, OnItemClickListener<Object>, AnimationListener, LoadingView.LoadingListener, XRecyclerView.RefreshListener, NewsHotSearchViewHolder.OnClearHistoryListener {
    @BindView(R2.id.rev_search)
    RoundEditTextView rev_search;
    @BindView(R2.id.fl_content)
    FrameLayout fl_content;
    @BindView(R2.id.fl_cancel)
    FrameLayout fl_cancel;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.xrv_hotSearch)
    RecyclerView xrv_hotSearch;
    @BindView(R2.id.xrv_keyWordSearch)
    XRecyclerView xrv_keyWordSearch;
    @BindView(R2.id.xrv_result)
    XRecyclerView xrv_result;
    @BindView(R2.id.trv_empty)
    TextView trv_empty;
    @BindView(R2.id.view_status_bar)
    View view_status_bar;


    NewsHotSearchAdapter adapter;
    NewsSearchKeyWordAdapter keyWordAdapter;
    NewsBeanListAdapter listAdapter;
    /**
     * Upper bound on the search text. The watcher trims anything longer, and setEditTextText
     * clamps the cursor to it.
     */
    int maxInputLength = 20;
    /**
     * Mode of the last result search, kept so the success and failure handlers can finish the
     * matching refresh or load-more state on xrv_result.
     */
    RefreshMode loadType;
    ValueAnimator valueAnimator;
    NewsKeyWordSearchRequest request;
    /**
     * Paging marker from the last non-empty result response; searchResult sends it back with the
     * next MORE request and clears it for a new search.
     */
    public String time_stamp;
    /**
     * Time of the last onResume, used by onPause to report how long the page stayed open.
     */
    long start;
    SimpleTextWatcher simpleOnTextWatchListener = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Text over the limit is cut and set again, which fires this watcher once more with
            // the trimmed text. The return stops the oversized text from being searched. For
            // example, pasting 25 characters leaves 20, puts the cursor at 20, shows the toast,
            // and then the second pass requests suggestions for those 20.
            if (s.length() > maxInputLength) {
                rev_search.setText(s.toString().substring(0, maxInputLength));
                rev_search.setSelection(maxInputLength);
                ToastHelper.showCornerToast(NewsSearchActivity.this, String.format(Locale.CHINA, "最多输入%d个字", maxInputLength));
                return;
            }
            String inputString = s.toString();
            //输入为空显示热词或者历史搜索内容
            if (TextUtils.isEmpty(inputString)) {
                // Empty input returns to the hot/history list; panel 1 also reloads history from
                // the presenter.
                showWitchRecyclerView(1);
                return;
            }
            searchKeyWord(inputString);
        }
    };

    @Override
    public void initView(NewsSearchPresenter presenter) {
        // Sets up the status bar, lists and listeners. It also starts the entrance animations,
        // whose callback later triggers the hot-word fetch.
        StatusBarUtils.setStatusBar(this, view_status_bar);

        // Must follow presenter creation, because initAdapter reads search history from the
        // presenter.
        initAdapter();
        lv_loading.setListener(this);
        rev_search.setOnEditorActionListener(this);
        rev_search.addTextChangedListener(simpleOnTextWatchListener);


        AnimationHelper.startAlphaIn(this, fl_content, R.anim.news_search_alpha_in);
        // The animator is kept so the cancel button can stop it before finishing the activity.
        valueAnimator = AnimationHelper.startWidthAnimation(fl_cancel, 1,
                0, (int) getResources().getDimension(R.dimen.news_search_cancel_width), 300L, this);

        xrv_hotSearch.setLayoutManager(new FlowLayoutManager());
        xrv_hotSearch.addItemDecoration(new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.news_topic_group_space)));
        request = new NewsKeyWordSearchRequest();
    }


    private void initAdapter() {
        // The hot/history adapter is built here but only attached to xrv_hotSearch once hot words
        // arrive in getHotSearchSuccess.
        adapter = new NewsHotSearchAdapter().setListener(this);
        
        adapter.setHistory(presenter.getSearchHistory());
        keyWordAdapter = new NewsSearchKeyWordAdapter(R.layout.news_item_search_keyword);
        keyWordAdapter.setOnItemClickListener(this);
        // Suggestions are a single static list, so pull-to-refresh and load-more are both off.
        xrv_keyWordSearch.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(keyWordAdapter);
        listAdapter = new NewsBeanListAdapter(this).setFirstNeedRadios(false);
        // Result rows share onItemClick with the suggestion list; the item type decides the
        // action.
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnHorizontalLayoutClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                openTopic(view, (RelationTopic) item, position);
            }

            public void openTopic(View view, RelationTopic item, int position) {
                NavigationHelper.openRelationTopic(item, NewsSearchActivity.this);
            }
        });
        // Only pull-to-refresh is turned off here, so load-more stays active and calls loadMore.
        xrv_result.setFlashEnable(false).setAdapter(listAdapter);
        xrv_result.setXRecyclerViewListener(this);
    }

    /**
     * Builds and sends a result request. MORE continues from the current item count; any other
     * mode starts over by clearing paging fields and the list.
     */
    private void searchResult(String keyword, RefreshMode refreshMode) {
        //统一进行加载更多，下拉，上拉
        if (refreshMode == RefreshMode.MORE) {
            // Offset equals the number of articles already shown, e.g. 20 loaded items send from
            // "20".
            request.from = String.valueOf(ViewUtils.size(listAdapter.getData()));
            request.time_stamp = time_stamp;
        } else {
            request.from = null;
            request.time_stamp = null;
            if (!ViewUtils.isEmpty(listAdapter.getData())) {
                listAdapter.getData().clear();
            }
            listAdapter.notifyDataSetChanged();
        }
        this.loadType = refreshMode;
        // Only a new search switches to the result panel here. Load-more is already showing it.
        if (refreshMode == RefreshMode.LOAD) {
            showWitchRecyclerView(3);
        }
        request.keyword = keyword;
        presenter.getKeyWordSearchResult(request, refreshMode);
    }

    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse newsListResponse) {
        //搜索成功,关闭键盘
        ViewUtils.hideSoftInput(this);
        // The empty message appears only when this response has no articles and nothing is shown
        // yet. A later page that comes back empty still goes through notifyComplete.
        boolean noResultAndHistory = ViewUtils.isEmpty(newsListResponse.article_list) && ViewUtils.isEmpty(listAdapter.getData());
        if (noResultAndHistory) {
            ViewUtils.setViewVisibility(trv_empty, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(trv_empty, View.GONE);
            // time_stamp is updated only on non-empty outcomes, so an empty first search keeps the
            // previous marker.
            this.time_stamp = newsListResponse.time_stamp;
            // The last argument tells the list whether more pages remain: it is the inverse of the
            // response's end flag.
            xrv_result.notifyComplete(loadType, newsListResponse.article_list, !newsListResponse.end);
        }
        disMissProgress();
        showWitchRecyclerView(3);
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    protected void getKeyWordSearchResultFail(String message, int code) {
        ToastHelper.showToast(this, message);
        // Resets the refresh or load-more indicator for the mode that failed and shows the
        // load-more error text.
        xrv_result.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        showWitchRecyclerView(3);
        disMissProgress();
        // After a failure the empty message is shown only when no articles are listed, so earlier
        // pages stay visible.
        boolean noHistory = ViewUtils.isEmpty(listAdapter.getData());
        ViewUtils.setViewVisibility(trv_empty, noHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the suggestion panel at once and asks the presenter for suggestions; the reply arrives
     * in getKeyWordSearchSuccess or getKeyWordSearchFail.
     */
    private void searchKeyWord(String inputString) {
        showWitchRecyclerView(2);
        presenter.getKeyWordSearch(inputString);
    }

    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        // Uses the field's current text, not the text that was queried, when passing the
        // characters to the suggestion adapter.
        String inputString = rev_search.getText().toString();
        keyWordAdapter.keyWord = inputString.toCharArray();
        keyWordAdapter.setData(response.suggestions);
        showWitchRecyclerView(2);
        disMissProgress();
    }

    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    protected void getKeyWordSearchFail(String message, int code) {
        // On failure only the loading state is cleared; the suggestion panel and its old contents
        // stay as they were.
        disMissProgress();
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse response) {
        disMissProgress();
        // setHot returns the adapter itself, so this call both fills and attaches the hot-word
        // list.
        xrv_hotSearch.setAdapter(adapter.setHot(response.hot_word_list));
        showWitchRecyclerView(1);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getHotSearchFail(String message, int code) {
        // The loading view shows the error and offers a reload (reLoad fetches the hot words again).
        ViewUtils.showLoadingError(lv_loading, message, code);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action with non-empty text is handled and consumed (true).
        // Other actions fall through as unhandled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = rev_search.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                request.time_stamp = null;
                // The word is saved to history before the search is sent.
                presenter.saveToHistory(keyword);
                searchResult(keyword, RefreshMode.LOAD);
                StatisticsBuilder statisticsBuilder = ViewUtils.createStatistics("点击搜索","A0013", "Search", "搜索页")
                        .addProperty("searchWord", keyword)
                        .addProperty("isHotWordUsed","False")
                        .addProperty("isHistoryWordUsed","False");
                ViewUtils.trackEvent(statisticsBuilder);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean reLoad(View view) {//用来拉取热词
        presenter.getSearchHot();
        return true;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // A hot-word bean or a suggestion string gives a keyword to search. An article opens its
        // detail and is tracked instead.
        String keyWord = null;
        if (item instanceof NewsHotSearchBean) {
            keyWord = ((NewsHotSearchBean) item).content;
        } else if (item instanceof String) {
            keyWord = (String) item;
        } else if (item instanceof NewsBean){
            NewsBean newsBean = (NewsBean) item;
            NavigationHelper.openNewsBean(newsBean,this);
            StatisticsBuilder statisticsBuilder = ViewUtils.createStatistics("搜索结果列表点击", "100011", "AppContentClick", "搜索页")
                    .addProperty("newsID", newsBean.mlf_id)
                    .addProperty("selfNewsID", newsBean.id)
                    .addProperty("newsTitle", newsBean.list_title)
                    .addProperty("selfChannelID", newsBean.channel_id)
                    .addProperty("channelName",newsBean.channel_name)
                    .addProperty("objectType", "搜索结果列表")
                    .addProperty("se_ilurl", newsBean.url)
                    .addPropertyWithKeys(null, "se_objectType", "C01");
            ViewUtils.trackEvent(statisticsBuilder);
        }

        if (keyWord != null) {
            request.time_stamp = null;
            // Setting the text fires the watcher, which requests suggestions before the result
            // search below runs.
            setEditTextText(keyWord);
            presenter.saveToHistory(keyWord);
            searchResult(keyWord, RefreshMode.LOAD);
        }
    }

    public void setEditTextText(String text) {
        rev_search.setText(text);
        if(text !=null){
            // The cursor is clamped to the input limit because the watcher trims longer text. For
            // example, 25 characters end up as 20 with the cursor at 20. A null text clears the
            // field and leaves the cursor alone.
            int textLength = (text.length() >= maxInputLength ? maxInputLength : text.length());
            rev_search.setSelection(textLength);
        }
    }

    @Override
    public void onAnimationIng(int animationType, int start, int current) {
        // Fetches hot words when the animation callback reports its current value equal to its
        // start value. The presenter null check covers a callback arriving before the presenter
        // exists.
        if (current == start && presenter != null) {
            presenter.getSearchHot();
        }
    }

    @OnClick(R2.id.fl_cancel)
    public void onClick(View view) {
        if (view.getId() == R.id.fl_cancel) {
            // Stops the width animation so its callback does not run after finish.
            if (valueAnimator != null) valueAnimator.cancel();
            finish();
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if (lv_loading != null) lv_loading.startLoading(message);
    }

    /**
     * Dismiss load progress
     */
    @Override
    public void disMissProgress() {
        if (lv_loading != null) lv_loading.stopLoading();
    }

    /**
     * Status 1 shows hot/history, 2 suggestions, 3 results; any other value hides all three. The
     * empty message is hidden for panels 1 and 2, and for panel 3 the result handlers decide it.
     */
    public void showWitchRecyclerView(int status) {
        if (status == 1) {
            adapter.setHistory(presenter.getSearchHistory()) ;
            adapter.notifyDataSetChanged();
        }

        ViewUtils.setViewVisibility(xrv_hotSearch, status == 1 ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(xrv_keyWordSearch, status == 2 ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(xrv_result, status == 3 ? View.VISIBLE : View.GONE);
        if (status != 3) ViewUtils.setViewVisibility(trv_empty, View.GONE);
    }


    @Override
    public void onFlash() {

    }

    @Override
    public void loadMore() {
        // Repeats the last searched keyword held in the shared request as the next page.
        searchResult(request.keyword, RefreshMode.MORE);
    }

    //清除历史需点击两次确认；点击热词或历史词则直接搜索
    @Override
    public void onClearHistory(boolean clearButton, NewsHotSearchBean bean, View view, int fromView) {
        // A clear-button click must happen twice: the first changes the button text to the confirm
        // string, and the second, seeing that text, clears the button, the adapter's history and
        // the stored history. A word click searches that word at once.
        StatisticsBuilder builder;
        if (clearButton) {
            // Clear clicks from a view that is not a RoundTextView are ignored.
            if (view instanceof RoundTextView) {
                RoundTextView clear = (RoundTextView) view;
                String currentText = clear.getText().toString();
                if (getString(R.string.news_search_del_sure).equals(currentText)) {
                    clear.setText("");
                    adapter.setHistory(null);
                    adapter.notifyDataSetChanged();
                    presenter.clearHistory();
                    return;
                }
                clear.setText(R.string.news_search_del_sure);
            }
        } else if (bean != null) {
            setEditTextText(bean.content);
            searchResult(bean.content, RefreshMode.LOAD);
            // Hot words are saved to history when clicked; history words are searched without
            // being saved again.
            if(fromView == NewsHotSearchAdapter.HOT_SEARCH_TYPE){
                presenter.saveToHistory(bean.content);
                builder = ViewUtils.createStatistics("热门搜词点击","100008", "Search", "搜索页")
                        .addProperty("searchWord", bean.content)
                        .addProperty("isHotWordUsed","True")
                        .addProperty("isHistoryWordUsed","False")
                        .addProperty("clickTabName", "搜索热词");
                ViewUtils.trackEvent(builder);
            }
            if(fromView == NewsHotSearchAdapter.HISTORY_SEARCH_TYPE){
                builder = ViewUtils.createStatistics("历史搜索词点击","100009", "Search", "搜索页")
                        .addProperty("searchWord", bean.content)
                        .addProperty("isHotWordUsed","False")
                        .addProperty("isHistoryWordUsed","True")
                        .addProperty("clickTabName", "搜索历史词");
                ViewUtils.trackEvent(builder);
            }

        }

    }

    /**
     * Page-stay statistics built once per activity instance; onResume marks the start and onPause
     * reports the time since start.
     */
    StatisticsBuilder builder = ViewUtils.createStatistics("搜索页停留时长","A0010", "PageStay", "搜索页");
    @Override
    protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();
        ViewUtils.recordPageStart(builder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewUtils.recordPageStay(builder,start);
    }

    //点击外部收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the helper hide the keyboard for this touch, then dispatches the event normally so
        // views still receive it.
        KeyboardHelper.hideKeyboardOnTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
