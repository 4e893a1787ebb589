/*
 * Shows one news tab inside the parent NewsFragment as either a paged native list or a web page,
 * chosen by NavigationHelper.isWebTab on the tab read from the arguments. initView links the
 * parent and builds the list. loadData then requests data through the presenter, whose results
 * return to getNewsListSuccess or getNewsListFail under request code 1. Scroll deltas and header
 * growth are passed to the parent's changeSearchHeight. The hasLoad flag limits the first LOAD and
 * the web page setup to one run until reLoad clears it.
 */
package com.pribevan.xsb_news.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.R;
import com.pribevan.share.NavigationHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;

/**
 * 名称：NewsTabFragment
 * 描述：新闻列表
 *
 */

public class NewsTabFragment extends BaseFragment<NewsFragmentPresenter> implements OnItemClickListener<Object>, LoadingView.LoadingListener, XRecyclerView.RefreshListener, IProgressWebView, NewsTabListener {

    /**
     * Bindings marked Nullable may be missing from the inflated layout; the unmarked ones must
     * exist.
     */
    @BindView(com.pribevan.xsb_news.R.id.fl_recylerView)
    @Nullable
    FrameLayout fl_recylerView;
    @BindView(com.pribevan.xsb_news.R.id.fl_web)
    @Nullable
    FrameLayout fl_web;
    @BindView(com.pribevan.xsb_news.R.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(2131493286)
    @Nullable
    XRecyclerView xrv_news_tab;
    @BindView(2131493051)
    LoadingView lv_loading;
    @BindView(2131493075)
            ProgressBar pb_load; //进度条
    /**
     * Set once the first LOAD request or the web page setup has run; reLoad resets it so the next
     * LOAD goes through.
     */
    public boolean hasLoad;

    protected RefreshMode mLoadType;
    protected NewsBeanListAdapter mAdapter;
    protected NewsListRequest mRequest;
    NewsFragment newsFragment;
    View headView;
    /**
     * When true, the header is the fl_banner_header view found in this fragment's layout, and it
     * has its own pager. When false, each getHeaderView call inflates a fresh header and no pager
     * is used. The value is also passed to the adapter through setFirstNeedRadios.
     */
    private boolean canChangeTitle = true;

    public static NewsTabFragment getInstance(NewsTab newsTab) {
        return NavigationHelper.newNewsTabFragment(newsTab);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        Fragment parent = getParentFragment();
        if (null != titleView) {
            ViewUtils.setVisibility(titleView.getView_line(), View.GONE);
            titleView.setTitleTextColor(com.pribevan.xsb_news.R.color.news_homeTabTitleTextColor);
        }
        // newsFragment stays null when the parent is not a NewsFragment, and every later use of it
        // checks for null.
        if (parent instanceof NewsFragment)
            newsFragment = (NewsFragment) parent;//绑定父Fragment
        initRecyclerView();
        lv_loading.setListener(this);
    }

    public void initRecyclerView() {
        //若是web的newstab
        if (NavigationHelper.isWebTab(getTab())) {
            //先将视图隐藏
            ViewUtils.setVisibility(fl_recylerView, View.GONE);
            //展示web中的
            ViewUtils.setVisibility(fl_web, View.VISIBLE);

            return;
        }ViewUtils.setVisibility(fl_recylerView, View.VISIBLE);
        ViewUtils.setVisibility(fl_web, View.GONE);
            //其他各种nativetab的
            mRequest = new NewsListRequest(null == getTab() ? "" : getTab().nav_parameter);
            xrv_news_tab.setXRecyclerViewListener(this).setAdapter(mAdapter = new NewsBeanListAdapter(getActivity()).setFirstNeedRadios(canChangeTitle).setOnHorizontalLayoutClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {//话题点击事件
                    openTopic(view, (RelationTopic) o, position);
                }

                public void openTopic(View view, RelationTopic relationTopic, int number) {
                    NavigationHelper.openRelationTopic(relationTopic, getActivity());
                }
            }));

            mAdapter.setOnItemClickListener(this);
            // Clearing first keeps repeated initRecyclerView calls from stacking scroll listeners.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(getOnScrollListener());
            xrv_news_tab.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
                @Override
                public void heightChange(float height) {
                    // Any positive header height sends a fixed -15 to the parent, the same call
                    // that scrolling makes with dy.
                    if (height > 0 && newsFragment != null) {
                        newsFragment.changeSearchHeight(-15);
                    }
                }
            });



    }

    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        // A result arriving after the fragment is detached is dropped before any view is touched.
        if (!isAdded()) return;
        disMissProgress();
        if (xrv_news_tab == null) return;
        // Only a first load or a refresh rebuilds the headers; MORE leaves them as they are.
        if (mLoadType == RefreshMode.LOAD || mLoadType == RefreshMode.FLASH) {
            //网络请求数据回来后，headerView中添加焦点图
            boolean focusIsEmpty = ViewUtils.isEmpty(response.focus_list);
            //清理已有的头部视图
            int headerViewCount = ViewUtils.size(xrv_news_tab.getheaderViews());
            // Each header is first removed as a child of the list, then removeAllHeaderView
            // empties the header list. For example, with 2 headers both are detached before the
            // list is cleared.
            for (int index = 0; index < headerViewCount; index++) {
                xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(index));

            }
            xrv_news_tab.removeAllHeaderView();
            // A non-empty focus_list gets a new header that the presenter builds around the header
            // view and its pager.
            if (!focusIsEmpty)
                xrv_news_tab.addHeaderView(presenter.getProxyView(xrv_news_tab, getHeaderView(), getViewPager(), response.focus_list, canChangeTitle));
            // Only the shared header is toggled. With canChangeTitle false, getHeaderView would
            // return a new unattached view.
            if (canChangeTitle) {
                ViewUtils.setVisibility(getHeaderView(), focusIsEmpty ? View.GONE : View.VISIBLE);
            }
        }
        xrv_news_tab.notifyComplete(mLoadType, response.article_list, ViewUtils.isFullPage(response.article_list));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String message, int errorCode) {
        if (!isAdded()) return;
        disMissProgress();
        if (xrv_news_tab == null) return;
        // mLoadType is null until a load has run, and the stop call needs a mode.
        if (mLoadType != null)
            xrv_news_tab.stopFlashOrLoad(mLoadType, getString(com.pribevan.xsb_news.R.string.news_load_more_error));

        ViewUtils.setVisibility(getHeaderView(), ViewUtils.isEmpty(xrv_news_tab.getheaderViews()) ? View.GONE : View.VISIBLE);
        // With no headers and no items, the error fills the loading view in place of the page.
        // Otherwise the content stays and the message is only shown as a toast.
        if (ViewUtils.isEmpty(xrv_news_tab.getheaderViews()) && ViewUtils.isEmpty(mAdapter.getData()))
            ViewUtils.showLoadingError(lv_loading, errorCode);
        else ToastHelper.showToast(getContext(), message);
    }

    /**
     * 获取列表数据
     */
    @Override
    public void loadData(RefreshMode refreshMode) {
        // Returns silently when the presenter or tab is missing; a disabled tab shows its own
        // error in loadEnableLayout. Native tabs go on to loadRecyclerData and web tabs to
        // loadWebView.
        NewsTab newsTab = getTab();
        if (null==presenter)return;
        if (newsTab == null) return;
        if (!loadEnableLayout(newsTab)) return;
        if (!NavigationHelper.isWebTab(newsTab)) {//非web展示
            loadRecyclerData(newsTab, refreshMode);
            return;
        }
        loadWebView();
    }

    public boolean loadEnableLayout(NewsTab newsTab) {
        // The enabled flag is checked only when the parent asks for it; without a parent
        // NewsFragment every tab counts as enabled.
        if (null != newsFragment && newsFragment.isNeedJudgeEnable()) {
            if (newsTab == null || !newsTab.enabled) {//频道不可用
                disMissProgress();
                ViewUtils.showLoadingError(lv_loading, ViewUtils.CODE_CHANNEL_NOT_OPEN);
                return false;
            }
        }
        return true;
    }

    public void loadWebView() {
        if (!hasLoad) {
            // The web content is set up once, so later FLASH or MORE calls on a web tab do nothing
            // here.
            presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    public void loadRecyclerData(NewsTab newsTab, RefreshMode refreshMode) {
        // tab_type 0 selects by channel_id and leaves channel_code unchanged; any other type
        // clears channel_id and selects by channel_code.
        if (0 == newsTab.tab_type)
            mRequest.channel_id = newsTab.nav_parameter;
        else {
            mRequest.channel_id = null;
            mRequest.channel_code = newsTab.nav_parameter;
        }
        this.mLoadType = refreshMode;
        // LOAD sends a request only while hasLoad is false, then sets it, so a second LOAD is
        // ignored until reLoad. FLASH and MORE always send a request.
        if (mLoadType == RefreshMode.LOAD) {//首次加载只请求一次
            if (!hasLoad) {
                presenter.getNewsList(mRequest, mLoadType, newsTab.tab_type);
            }
            hasLoad = true;
        } else presenter.getNewsList(mRequest, mLoadType, newsTab.tab_type);
    }

    @Override
    public void onFlash() {
        // Clears the cursor that loadMore sets, so the refresh request is sent without it.
        mRequest.start = null;
        loadData(RefreshMode.FLASH);
    }

    @Override
    public void loadMore() {
        // The cursor is the sort_number of the last loaded item: with 20 items it comes from index
        // 19. With no items, the previous start value is kept.
        int size = ViewUtils.size(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
        }
        loadData(RefreshMode.MORE);
    }

    @Override
    public NewsTab getTab() {
        // getArguments() is dereferenced directly, so the fragment needs an arguments bundle. A
        // missing NewsTab key yields null, which loadData checks.
        return getArguments().getParcelable("NewsTab");
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        // Only NewsBean items are opened and logged; any other item type is ignored.
        if (o instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) o;
            NavigationHelper.openNews(newsBean,this);
            int pageType = getTab().tab_type;
            ViewUtils.sendEvent(ViewUtils.createEvent(presenter.getSe_Name(pageType, newsBean), presenter.getEvent_Code(pageType, newsBean), "AppContentClick", presenter.getPageType(pageType))
                    .addParam("newsID", newsBean.mlf_id)
                    .addParam("selfNewsID", newsBean.id)
                    .addParam("newsTitle", newsBean.list_title)
                    .addParam("selfChannelID", newsBean.channel_id)
                    .addParam("channelName", newsBean.channel_name)
                    .addParam("objectType", presenter.getObjectType(pageType, newsBean))
                    .addParam("se_ilurl",newsBean.url)  //点击进去的新闻的url
                    .addParam(null,"se_objectType",pageType==3? "C31" : "C01"));
        }
    }

    @Override
    public boolean reLoad(View view) {
        // Clearing hasLoad lets the LOAD below pass the one-time guard in loadRecyclerData or
        // loadWebView.
        hasLoad = false;//是否激活重新加载标记
        loadData(RefreshMode.LOAD);
        return true;
    }

    /**
     * 提供给外部主页刷新重新主动获取数据
     */
    @Override
    public void notifyFragmentFlash() {
        // Does nothing when the list view is not bound.
        if (null != xrv_news_tab) {
            xrv_news_tab.getLayoutManager().scrollToPosition(0);
            // Scrolls to the top first, then starts the refresh 200 ms later. The runnable removes
            // its own pending posts before starting.
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_news_tab.removeCallbacks(this);
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        lv_loading.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }


    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        // Passes each vertical scroll delta to the parent: positive dy when the list scrolls down,
        // negative when it scrolls up.
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (newsFragment != null) {
                    newsFragment.changeSearchHeight(dy);
                }
            }
        };
    }


    @Override
    public void disMissProgressError(String message, int state) {
        ViewUtils.showLoadingError(lv_loading, state);
    }

    public View getHeaderView() {
        // With canChangeTitle, the header is looked up once in this fragment's view and cached.
        // Otherwise every call inflates a new header that is not attached to the list.
        if (canChangeTitle) {
            if (headView == null) headView = findViewById(com.pribevan.xsb_news.R.id.fl_banner_header);
            return headView;
        } else {
            return LayoutInflater.from(getActivity()).inflate(com.pribevan.xsb_news.R.layout.news_header_newstab, xrv_news_tab, false);
        }
    }

    public MyViewPager getViewPager() {
        // Only the shared header supplies a pager; otherwise null is handed to the presenter.
        return canChangeTitle ? (MyViewPager) getHeaderView().findViewById(com.pribevan.xsb_news.R.id.vp_pager) : null;
    }


    public boolean isCanChangeTitle() {
        return canChangeTitle;
    }

    public void setCanChangeTitle(boolean canChangeTitle) {
        this.canChangeTitle = canChangeTitle;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView,String title) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources after the base class has run its own destroy step.
        if (null != bwv_news_tab) {
            bwv_news_tab.destroy();
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }

    @Override//是recyclerview
    public boolean isRecyclerViewFragment() {
        // Returns true for web tabs too.
        return true;
    }

}
