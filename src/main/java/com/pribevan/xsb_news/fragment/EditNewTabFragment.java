/*
 * A dialog for managing news channel tabs in a four-column grid, with subscribed and unsubscribed
 * groups. initView builds the grid and the drag-to-close handling, then asks the presenter for
 * tabs. The result comes back to getTabSuccess or newsTabFail through the request code 1
 * annotations, which fill the adapter and record the tab at currentPos. When the dialog closes,
 * the current lists, the failure flag and a position go to the listener given to show. Time on the
 * page runs from onPageStart, called from initView and onResume, to onPause, using the shared
 * builder and the start field.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.OnEditTabDismissListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.List;

public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements LoadingView.LoadingListener, EditNewsTabAdapter.OnTabClickListener {
    /**
     * Number of grid columns; header rows span all of them, so each row holds this many tabs.
     */
    public static final int spanCount = 4;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.v_viewDrag)
    ViewDragHelperView v_viewDrag;
    @BindView(R2.id.rlv_tabs)
    RecyclerView rlv_tabs;
    protected EditNewsTabAdapter mAdapter;

    /**
     * Set by show; while it is null, onDismiss reports nothing.
     */
    OnEditTabDismissListener listener;
    /**
     * Tab at currentPos in the last loaded subscribed list, used to find where that same tab sits
     * after the user edits the list.
     */
    public NewsTab currentTab;
    /**
     * True when a tab tap caused the dismissal, so onDismiss keeps the tapped position instead of
     * looking currentTab up again; onDismiss clears it.
     */
    public boolean isClickDiss = false;
    /**
     * Starts true and only a successful load clears it, so a dialog closed before any data arrives
     * reports failure.
     */
    public boolean isFail = true;
    /**
     * Index of the selected subscribed tab, set by show, by a tab tap, or by onDismiss when the
     * selected tab has moved.
     */
    public int currentPos = 0;
    /**
     * Millisecond timestamp from onPageStart, handed to endPageStay in onPause.
     */
    long start;

    StatisticsBuilder builder = ViewUtils.createStatisticsBuilder("管理频道停留时长", "A0010",
            "PageStay", "管理频道页");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= 16) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both group headers take the full row (4 spans) and every tab takes one cell, so
                // tabs wrap four per row under their header.
                int viewType = mAdapter.getItemViewType(position);
                boolean isHeader = (viewType == EditNewsTabAdapter.TYPE_MY_CHANNEL_HEADER || viewType == EditNewsTabAdapter.TYPE_REC_CHANNEL_HEADER);
                return isHeader ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        // The adapter may already exist if setNewsTabResponse ran before the view was built;
        // reusing it keeps that data.
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter(this);
        }
        getNewsTab();
        // The adapter gets the list and the selected position before it is attached, so the first
        // bind can mark the current tab.
        rlv_tabs.setAdapter(mAdapter.setRecyclerView(rlv_tabs).setCurrentPos(currentPos));
        rlv_tabs.setLayoutManager(gridLayoutManager);
        v_viewDrag.setDragListener(new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean allowDrag = true;
                if (yvel > 2000) {//下滑速度大于2000关闭
                    allowDrag = false;//不允许滑动变位
                    dismiss();
                }
                return allowDrag;
            }
        }).setViewGroup(rlv_tabs);
        //沉浸式状态栏
        StatusBarUtils.setAndroidNativeLightStatusBar(getDialog().getWindow(), true);
        // Registers this fragment so the loading view's retry reaches reLoad below.
        lv_loading.setListener(this);
        onPageStart();
    }

    /**
     * Fills the adapter directly and creates it early if the view is not built yet; it does not
     * call notifyDataSetChanged, so an attached list shows the change only on its next rebind.
     */
    public void setNewsTabResponse(List<NewsTab> subscribeTab, List<NewsTab> noSubscribeTab) {
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter(this);
        }
        mAdapter.setData(subscribeTab, noSubscribeTab);
    }

    public void getNewsTab() {
        presenter.getNewsTab();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse newsTabResponse) {
        isFail = false;
        disMissProgress();
        mAdapter.setData(newsTabResponse.focus, newsTabResponse.unFocus);
        mAdapter.notifyDataSetChanged();
        // The bounds check keeps a stale position from throwing: with currentPos 5 and three
        // subscribed tabs, currentTab keeps its earlier value.
        if (currentPos >= 0 && currentPos < ViewUtils.sizeOf(newsTabResponse.focus)) {
            currentTab = newsTabResponse.focus.get(currentPos);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String message, int netCode) {
        isFail = true;
        disMissProgress();
        // The error view appears only when neither list has ever been set, so a failed reload
        // leaves earlier tabs on screen.
        if (mAdapter.getSubscribeTabs() == null && mAdapter.getNoSubscribeTabs() == null) {
            ViewUtils.showError(lv_loading, netCode);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            List<NewsTab> currentTabs = ViewUtils.nonNullList(mAdapter.getSubscribeTabs());
            // If the dialog closes without a tab tap, currentPos follows the selected tab to its
            // new index; for example, a tab moved from index 2 to index 0 gives currentPos 0. A
            // removed tab gives indexOf -1 and leaves currentPos as it was.
            if (currentTab != null && !isClickDiss) {
                try {
                    int position = currentTabs.indexOf(currentTab);
                    if (position != -1) {
                        currentPos = position;
                    }
                } catch (Exception e) {
                }
            }
            // The listener gets two calls in order: the lists and failure flag first, then the
            // position.
            listener.onEditFragmentDismiss(currentTabs, ViewUtils.nonNullList(mAdapter.getNoSubscribeTabs()), isFail);
            listener.onEditFragmentDismiss(currentPos);
        }
        // Cleared on every dismissal, so the next showing starts in the non-tap state.
        isClickDiss = false;
    }

    public void show(FragmentManager manager, OnEditTabDismissListener listener, int currentPos) {
        // An instance that is already added is dismissed before it is shown again under the tag
        // addTab.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        super.show(manager, "addTab");
        // The listener and position are stored after super.show. show commits its transaction
        // asynchronously, so initView runs later and still sees these values.
        this.listener = listener;
        this.currentPos = currentPos;
    }


    @Override
    public void onClick(int pos, NewsTab tab) {
        // Records the tapped position and marks the dismissal as a tap, so onDismiss reports this
        // position unchanged.
        currentPos = pos;
        isClickDiss = true;
        dismiss();
    }

    @Override
    protected void onRightOneClick(View view) {
        dismiss();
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
    public boolean reLoad(View view) {
        getNewsTab();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the stay period that began at the last onPageStart.
        ViewUtils.endPageStay(builder, start);
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.beginPageStay(builder);
    }

}
