/*
 * Builds the news home screen: a tab strip bound to a ViewPager whose pages are per-tab
 * NewsTabFragments, fed by tab lists that the presenter fetches and delivers to newsTabSuccess or
 * newsTabFail through @MvpNetResult request code 1. Every tab change goes through unDateTab, which
 * swaps the adapter's tabs and then re-fires the page listener. The listener makes the selected
 * tab load, may collapse the search header, and records a channel-switch event. The header's
 * height animation is guarded by isSearchHeightChangeIng, which onAnimationIng clears. The
 * invitation-code banner's visibility is kept in SPUtil under isShowInPutCodeKey, and the login
 * receiver registered in initView is unregistered in onDestroyView.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.commone.listener.AnimationListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.share.HeightAnimator;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.OnEditTabDismissListener;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;

import java.util.List;

public class NewsFragment extends BaseFragment<NewsFragmentPresenter> implements AnimationListener, OnEditTabDismissListener {
    /**
     * SPUtil key for whether the invitation-code banner may still appear. It defaults to true and
     * is written false when the banner is closed, shown or completed, and true again by
     * registerLoginBroadcastCallback.
     */
    public static final String isShowInPutCodeKey = "isShowInPutCodeKey";
    @Nullable
    @BindView(R2.id.ll_title)
    LinearLayout ll_title;
    @Nullable
    @BindView(R2.id.ll_title_content)
    FrameLayout ll_title_content;
    @Nullable
    @BindView(R2.id.ll_tabs)
    public FrameLayout ll_tabs;
    @Nullable
    @BindView(R2.id.title_left)
    ImageView title_left;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;//viewpager的动态Tab
    @BindView(R2.id.lv_loading)
    protected LoadingView lv_loading;
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;//tab对应的viewpager
    protected NewsTabPagerAdapter pagerAdapter;//加载新闻列表tab的adapter
    /**
     * Kept as a field so tabSuccess and unDateTab can call onPageSelected directly, which loads a
     * page after its tabs change without any user swipe.
     */
    protected ViewPager.SimpleOnPageChangeListener pageChangeListener;
    @Nullable
    @BindView(R2.id.rtv_search)
    RoundTextView rtv_search;
    @Nullable
    @BindView(R2.id.ll_search)
    LinearLayout ll_search;
    @Nullable
    @BindView(R2.id.rtv_logo)
    public RoundTextView rtv_logo;
    @Nullable
    @BindView(R2.id.civ_logo)
    public CircleImageView civ_logo;
    protected TextView mainTabText;
    EditNewTabFragment editNewTabFragment;//添加新闻tab的fragment
    /**
     * Expanded height of the collapsing header, captured once in initView. changeSearchHeight
     * animates between this value and 0.
     */
    int searchHeight;//标题头动画
    int durationMillis = 250;
    /**
     * True from the start of a height animation until onAnimationIng sees the target height; while
     * it is set, changeSearchHeight ignores new offsets.
     */
    boolean isSearchHeightChangeIng;
    @BindView(R2.id.fl_inputCode)
    LinearLayout fl_inputCode;
    @BindView(R2.id.rtv_inputCode)
    public RoundTextView rtv_inputCode;
    boolean isShowInPutCode = true;
    NewsFragmentPresenter.LoginReceiver loginBroadcast;
    /**
     * Request code for the invitation-code screen, matched in onActivityResult.
     */
    public static final int TO_INPUT_CODE_REQUEST = 20001;

    /**
     * When false, changeSearchHeight returns immediately; unDateTab also passes this flag to the
     * adapter's setTabs.
     */
    boolean canChangeTitle = true;//是否由滑动自主改变头布局样式

    @Override
    public void initView(View view, NewsFragmentPresenter newsPresenter) {
        // Read before showInputCodeLayout can run, so a banner closed in an earlier session stays
        // hidden.
        isShowInPutCode = SPUtil.get().getBoolean(isShowInPutCodeKey, true);
        View view_statusBar = getStatusBar(view);
        StatusBarUtils.setStatusBar(getActivity(), getStatusBar(view));
        if (view_statusBar != null) StatusBarUtils.setStatusBarHeight(view_statusBar);
        ViewUtils.setVisibility(getTitleView(view), View.VISIBLE);//标题头
        // Captured before any page is selected, because the first onPageSelected may already start
        // a collapse and change this height.
        if (getChangeHeightView() != null)
            searchHeight = getChangeHeightView().getLayoutParams().height;
        pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());//加载新闻列表tab的adapter
        mvp_news.setAdapter(pagerAdapter);
        vtl_vTab.setupWithViewPager(mvp_news);
        mvp_news.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selectPosition) {
                final NewsTabFragment tabFragment = pagerAdapter.getTabFragment(selectPosition);
                if (tabFragment != null) {
                    //如果viewPager选中的Fragment不是RecyclerFragment,则标题头设置吸顶状态
                    if (!(tabFragment.isAdded() && tabFragment.presenter != null && tabFragment.presenter.v != null)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!tabFragment.isRecyclerViewFragment()) {
                                    changeSearchHeight(2 * 5000);
                                }
                                tabFragment.loadData(RefreshMode.LOAD);
                            }
                        }, 300);
                    } else {
                        if (!tabFragment.isRecyclerViewFragment()) {
                            changeSearchHeight(2 * 5000);
                        }
                        tabFragment.loadData(RefreshMode.LOAD);
                    }
                    NewsTab tab = tabFragment.getTab();
                    if (tab != null) {
                        ViewUtils.trackEvent(ViewUtils.createEvent("各个频道的切换","200001","ClassNavigationSwitch","新闻页")
                                .put("classID",tab.id)
                                .put("className",tab.name)
                                .put("referClassID",beforeTabId)
                                .put("referClassName",beforeTabName)
                                .putExtra(null,"se_objectType","C90")
                                .put("selfChannelID",tab.nav_parameter)
                                .put("channelName",tab.name));
                        // The tab just selected becomes the referrer for the next switch event;
                        // the first event sends null refer values.
                        beforeTabId = tab.id;
                        beforeTabName = tab.name;
                    }
                }
            }
        });
        editNewTabFragment = getEditFragment();
        vtl_vTab.setOnTabViewPagerChangeListener(new ViewPagerTabLayout.OnTabViewPagerChangeListener() {
            @Override
            public void onTabViewPagerChanged(View viewPre, View viewNew) {
                // indexOfChild returns -1 when the view is not a child, and the guard below
                // rejects that as well as indices past the tab list.
                int indexPre = vtl_vTab.getContentLayout().indexOfChild(viewPre);
                int curIndex = vtl_vTab.getContentLayout().indexOfChild(viewNew);
                if (pagerAdapter.getTabs() == null) return;
                if (indexPre == -1 || indexPre >= ViewUtils.size(pagerAdapter.getTabs())) return;
                // Only the previously selected tab view is recoloured here, using its NewsTab
                // data.
                newsPresenter.changeTextColor(pagerAdapter.getTabs().get(indexPre), viewPre, isNeedJudgeEnable());
            }
        });
        getNewsTab();
        lv_loading.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View loadView) {
                return NewsFragment.this.reLoad(loadView);
            }
        });
        newsPresenter.changeApi(getActivity(), getChangeHeightView());
        setTitleLeftLogo();
        // Receiver is kept so onDestroyView can unregister it.
        loginBroadcast = newsPresenter.registerLoginBroadcast();
    }

    /**
     * Retry from the loading view re-requests the tab list and reports the retry as handled by
     * returning true.
     */
    public boolean reLoad(View loadView) {
        getNewsTab();
        return true;
    }


    protected void getNewsTab() {
        if (presenter != null) presenter.getNewsTab();
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse tabResponse) {
        disMissProgress();
        tabSuccess(tabResponse.focus, tabResponse.unFocus);
    }

    public void tabSuccess(List<NewsTab> focus, List<NewsTab> unFocus) {
        unDateTab(focus);
        // After unDateTab, page 0 is loaded explicitly. When reFlashCurrentTab returns true, the
        // current page is also loaded; for example, with current item 3, onPageSelected(3) runs
        // after onPageSelected(0).
        pageChangeListener.onPageSelected(0);
        if (reFlashCurrentTab() && mvp_news != null) {
            int pagerNumber = mvp_news.getCurrentItem();
            pageChangeListener.onPageSelected(pagerNumber);
        }
        // The editor receives the same focused list plus the unfocused tabs, so it opens on the
        // fetched state.
        editNewTabFragment.setNewsTabResponse(ViewUtils.safeList(focus), ViewUtils.safeList(unFocus));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void newsTabFail(String msg, int code) {
        // The error page appears only when no tabs were ever set; with existing tabs the spinner
        // is just hidden and the old tabs remain.
        if (pagerAdapter.getTabs() == null) {
            ViewUtils.showLoadError(lv_loading, msg, code);
        } else disMissProgress();
    }

    @Optional
    @OnClick({R2.id.title_left, R2.id.title_right, R2.id.rtv_search, R2.id.imb_editTab, R2.id.civ_close, R2.id.fl_inputCode})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.imb_editTab) {
            showEditNewTabFragment();
            ViewUtils.trackEvent(ViewUtils.createEvent("点击“+”进入管理频道页面", "200002", "AppTabClick", "新闻页")
                    .put("clickTabName", "进入管理频道"));

        } else if (i == R.id.rtv_search) {
            JumpUtils.activityJump(this, R.string.NewsSearchActivity);
            ViewUtils.trackEvent(ViewUtils.createEvent("点击搜索输入框","A0013","AppTabClick","导航区")
            .put("clickTabName","搜索框"));

        } else if (i == R.id.civ_close) {
            // Closing the banner persists false, so showInputCodeLayout will not show it again.
            SPUtil.get().put(isShowInPutCodeKey, false);
            ViewUtils.setVisibility(fl_inputCode, View.GONE);

        } else if (i == R.id.fl_inputCode) {
            // The invitation-code screen opens only for a logged-in user, and its result comes
            // back through onActivityResult with TO_INPUT_CODE_REQUEST.
            if (!XSBCoreApplication.getInstance().isLogin()) {
                ToastHelper.showCornerToast(getActivity(), "请先登录");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);//跳转到输入邀请码页面
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditInfoActivity, bundle, TO_INPUT_CODE_REQUEST);//跳转输入邀请码页面
            }
        } else if (i == R.id.title_right) {
            getRightJumpPath();
        } else if (i == R.id.title_left) {
            JumpUtils.activityJump(this, R.string.news_title_left_jump);
        }

    }


    /**
     * Created lazily and reused, so initView, tabSuccess and showEditNewTabFragment all use the
     * same instance.
     */
    public EditNewTabFragment getEditFragment() {
        if (editNewTabFragment == null) {
            editNewTabFragment = new EditNewTabFragment();
        }
        return editNewTabFragment;
    }

    /**
     * 显示Tab编辑fragment
     */
    protected void showEditNewTabFragment() {
        // Passes the current page so the editor knows the selection; closing it comes back through
        // the two onEditFragmentDismiss overloads.
        editNewTabFragment.show(getFragmentManager(), this, mvp_news.getCurrentItem());

    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> focus, List<NewsTab> unFocus, boolean isFail) {
        // When the edit dialog's tabs failed to load, the tab list and stored tabs stay as they
        // were.
        if (isFail) {
            //频道加载失败时不做任何处理
        } else {

            // The visible tabs are updated first, then the presenter persists both lists.
            unDateTab(focus);
            //更新数据库
            presenter.saveNewsTab(focus, unFocus);
        }
    }


    /**
     * 通知更改tab
     */
    public void unDateTab(List<NewsTab> tabs) {
        // Returns only when both the new list and the current tabs are empty; a new empty list
        // with, say, 5 current tabs still continues and clears the pager.
        if (ViewUtils.size(tabs) == 0 && ViewUtils.size(pagerAdapter.getTabs()) == 0) return;
        disMissProgress();
        // Tab animation is turned off while the adapter is replaced and turned back on afterwards.
        vtl_vTab.setNeedAnim(false);
        pagerAdapter.setTabs(tabs, canChangeTitle);
        pagerAdapter.notifyDataSetChanged();
        // An offscreen limit equal to the tab count keeps every created tab page alive while
        // switching.
        mvp_news.setOffscreenPageLimit(ViewUtils.size(tabs));
        vtl_vTab.setNeedAnim(true);
        presenter.changeTabEnableStatus(vtl_vTab, tabs,isNeedJudgeEnable(),mvp_news.getCurrentItem());
        // The current page is reloaded because the adapter's contents just changed under it.
        pageChangeListener.onPageSelected(mvp_news.getCurrentItem());

    }

    /**
     * 页面选中
     *
     * @param position 当前选中的tab
     */
    @Override
    public void onEditFragmentDismiss(int position) {
        mvp_news.setCurrentItem(position);
        // Reapplies the status bar text colour after the edit dialog closes.
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), isStatusBarTextColorDark());

    }

    /**
     * 头布局吸顶样式
     *
     * @param offset 滑动偏移量
     */
    public void changeSearchHeight(int offset) {
        if (!canChangeTitle) return;
        if (getChangeHeightView() != null) {

            if (isSearchHeightChangeIng) return;//正在动画中
            int curSearchHeight = getChangeHeightView().getLayoutParams().height;
            // Offsets from -10 to 10 do nothing. Above 10 the header collapses only from exactly
            // searchHeight, and below -10 it expands only from exactly 0, so a height in between
            // is left alone. For example, offset 10000 with height 48 equal to searchHeight
            // animates 48 to 0.
            if (offset > 10) {//上滑
                if (curSearchHeight == searchHeight) {
                    isSearchHeightChangeIng = true;
                    // The fragment is passed as the animation listener so onAnimationIng can clear
                    // isSearchHeightChangeIng.
                    HeightAnimator.animateHeight(getChangeHeightView(), 2, searchHeight, 0, durationMillis, this);
                }
            }
            if (offset < -10) {//下滑
                if (curSearchHeight == 0) {
                    isSearchHeightChangeIng = true;
                    HeightAnimator.animateHeight(getChangeHeightView(), 2, 0, searchHeight, durationMillis, this);
                }
            }

        }
    }

    /**
     * 动画进行中
     *
     * @param originHeight  初始高度
     * @param targetHeight  最终高度
     * @param currentHeight 当前高度
     */
    @Override
    public void onAnimationIng(int originHeight, int targetHeight, int currentHeight) {
        // The guard is released only when the reported height equals the target exactly.
        if (currentHeight == targetHeight) {
            isSearchHeightChangeIng = false;//结束动画
        }

    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();

    }

    /**
     * 父容器刷新的时候,通知tab容器刷新
     */
    @Override
    public void notifyFragmentFlash() {
        // The refresh is forwarded only to the tab fragment on the current page, if the adapter
        // has one.
        int pageIndex = mvp_news.getCurrentItem();
        final NewsTabFragment fragment = pagerAdapter.getTabFragment(pageIndex);
        if (fragment != null) {
            fragment.notifyFragmentFlash();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the invitation-code screen hides the banner and persists
        // false.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_INPUT_CODE_REQUEST) {
                isShowInPutCode = false;
                SPUtil.get().put(isShowInPutCodeKey, false);
                ViewUtils.setVisibility(fl_inputCode, View.GONE);
            }
        }
    }


    /**
     * 是否显示填写邀请码的界面
     */
    public void showInputCodeLayout() {
        // The banner is shown only when the account's invitation_switch is set. Once shown, the
        // stored flag becomes false, so later launches skip it, while this instance's
        // isShowInPutCode is left unchanged.
        if (isShowInPutCode) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            boolean isShow = account != null && account.invitation_switch;
            ViewUtils.setVisibility(fl_inputCode, isShow ? View.VISIBLE : View.GONE);
            if (isShow) SPUtil.get().put(isShowInPutCodeKey, false);
        }
    }

    /**
     * 是否刷新当前Tab
     */
    protected boolean reFlashCurrentTab() {
        // Hook that defaults to false; returning true makes tabSuccess also reload the page left
        // current.
        return false;
    }

    public View getStatusBar(View parent) {
        return parent.findViewById(R.id.view_status_bar);
    }

    /**
     * The base version ignores parent and returns the bound search row; subclasses pick other
     * views.
     */
    public View getTitleView(View parent) {
        return ll_search;
    }

    public View getChangeHeightView() {
        return rtv_search;
    }

    public NewsFragment setCanChangeTitle(boolean canChange) {
        canChangeTitle = canChange;
        return this;
    }

    public void setTitleLogo(int logoResId, String text) {
        if (civ_logo != null) {
            // A logo id of 0 is replaced by the default mipmap, and a negative id hides civ_logo;
            // for example, -1 gives GONE. Empty text hides rtv_logo.
            if (logoResId == 0) logoResId = R.mipmap.app_navigation_title_logo;
            ViewUtils.setVisibility(civ_logo, logoResId > 0 ? View.VISIBLE : View.GONE);
            if (logoResId > 0) {
                civ_logo.setImageResource(logoResId);
            }
        }
        if (rtv_logo != null) {
            ViewUtils.setVisibility(rtv_logo, !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(text)) {
                rtv_logo.setText(text);
            }
        }
    }

    public boolean isStatusBarTextColorDark() {
        boolean isMainDark = getResources().getBoolean(R.bool.main_statusBarDark);
        boolean isNewsDark = getResources().getBoolean(R.bool.news_isNeed_change_home_StatusBar);
        // Dark status bar text only when the main setting asks for it and the news screen does not
        // override the home status bar.
        return isMainDark && !isNewsDark;
    }

    String beforeTabId;
    String beforeTabName;

    @CallSuper
    public void setMainTabText(TextView textView) {
        mainTabText = textView;
    }

    /**
     * 是否需要判断tab的可用状态
     */
    public boolean isNeedJudgeEnable() {
        // Hook that defaults to false; it is passed to the presenter's changeTextColor and
        // changeTabEnableStatus.
        return false;
    }

    /**
     * 设置appbar 左边的imagebutton 的显示和隐藏
     */
    public void setTitleLeftLogo() {
        // A resource boolean decides whether the left title button is visible.
        boolean isLogoNeeded = getActivity().getResources().getBoolean(R.bool.news_isNeed_Left_logo);
        ViewUtils.setVisibility(title_left, isLogoNeeded ? View.VISIBLE : View.GONE);
    }

    public void getRightJumpPath() {
        //默认跳转搜索界面
        JumpUtils.activityJump(this, R.string.NewsSearchActivity);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver saved in initView from LocalBroadcastManager.
        if (loginBroadcast != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginBroadcast);
    }

    /**
     * Resets both the in-memory and stored flags to true, so the next showInputCodeLayout can show
     * the banner again.
     */
    public void registerLoginBroadcastCallback() {
        isShowInPutCode = true;
        SPUtil.get().put(isShowInPutCodeKey, true);
    }
}
