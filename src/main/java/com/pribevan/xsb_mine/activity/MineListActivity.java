/*
 * Base for list screens that page through news or comment items. Subclasses supply the adapter,
 * the empty-state icon and text, and loadData(nextSortNumber). The base wires pull-to-refresh and
 * load-more and records the current mode in mLoadType, so the subclass result calls getListSuccess
 * and getListFailed can finish the right indicator. Pages are keyed by the sort_number of the last
 * loaded item. Deletion removes the row at mItemPosition, which subclasses set before asking for a
 * delete.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.utils.NewsNavigator;
import com.pribevan.xsb_mine.utils.GridSpacingUtils;
import com.pribevan.xsb_mine.utils.ActivityJumper;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public abstract class MineListActivity<P extends IBasePresenter> extends BaseActivity<P> implements OnItemClickListener {
    @BindView(R2.id.lv_loading)
    protected LoadingView mLoadingView;
    @BindView(2131493090)
    protected XRecyclerView mXrvData;

    /**
     * Index removed by deleteItemSuccess; subclasses must set it before the delete request
     * completes.
     */
    protected int mItemPosition;
    /**
     * Mode of the most recent request; the result handlers read it to decide what to stop or show.
     */
    protected RefreshMode mLoadType;
    protected BaseRecyclerAdapter mAdapter;

    protected abstract BaseRecyclerAdapter getAdapter();

    protected abstract void loadData(Long nextSortNumber);


    protected abstract int getEmptyIcon();



    @Override
    public void initView(P p) {
        mAdapter = getAdapter();
        mXrvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // A refresh passes a null cursor, meaning the first page.
        mXrvData.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                onRefreshEvent();
                loadData(RefreshMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                int itemCount = mAdapter.getItemCount();
                // Load-more acts only when items exist. The last item's sort_number becomes the
                // cursor; for example, "1052" gives loadData(MORE, 1052L). A last item of any
                // other type loads nothing.
                if (itemCount > 0) {
                    onLoadMoreEvent();
                    Object object = mAdapter.getData().get(itemCount - 1);
                    if (object instanceof NewsBean) {
                        //新闻
                        NewsBean newsBean = (NewsBean) object;
                        loadData(RefreshMode.MORE,Long.parseLong(newsBean.sort_number));
                    } else if(object instanceof NewsCommentBean){
                        NewsCommentBean commentBean = (NewsCommentBean) object;
                        // 评论
                        loadData(RefreshMode.MORE, Long.parseLong(commentBean.sort_number));
                    }
                }
            }
        });
        // The first load uses LOAD mode, which is the only mode that shows the progress text.
        loadData(RefreshMode.LOAD, null);
    }

    protected void onRefreshEvent() {

    }

    protected void onLoadMoreEvent() {

    }

    private void loadData(RefreshMode loadMode, Long nextSortNumber) {
        mLoadType = loadMode;
        if (mLoadType == RefreshMode.LOAD) {
            showProgressDialog(getString(R.string.xsb_mine_loading));
        }
        // Runs the subclass fetch after the mode is recorded, so the result handlers see the right
        // mode.
        loadData(nextSortNumber);
    }

    @Override
    public void onItemClick(View view, Object itemData, int itemPosition) {
        if (itemData instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) itemData;
            onNewsClicked(newsBean);
            // onNewsClicked runs before navigation, so subclasses can record the click first.
            // Non-news items are ignored.
            NewsNavigator.openNews(newsBean, getMyContext());
        }
    }

    protected void onNewsClicked(NewsBean newsBean) {

    }

    protected void getListSuccess(List data) {
        // Load-more results are passed on even when empty, so the footer can end. An empty first
        // load or refresh instead stops the indicator and shows the empty state.
        if (mLoadType == RefreshMode.MORE || (data != null && data.size() != 0)) {
            // Whether more pages exist is computed from the returned batch.
            mXrvData.notifyComplete(mLoadType, data, GridSpacingUtils.computeHasMore(data));
            disMissProgress();
        } else {
            mXrvData.stopFlashOrLoad(mLoadType);
            mLoadingView.setVisibility(View.VISIBLE);
            showEmptyOrError();
        }
    }

    protected void deleteItemSuccess(String msg) {
        // After the last row is deleted, the empty state replaces the list.
        mAdapter.getData().remove(mItemPosition);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            showEmptyOrError();
        }
        ToastHelper.showCornerToast(this, msg);
    }

    protected void deleteItemFailed(String error) {
        ToastHelper.showToast(this, error);
    }

    protected void showEmptyOrError() {
        // Title or action ids of 0 become null text. The empty-state action opens the main route
        // and returns false.
        GridSpacingUtils.showEmptyState(mLoadingView, 0, getEmptyIcon(), getEmptyTitleRes() == 0 ? null : getString(getEmptyTitleRes()),
                getEmptyActionRes() == 0 ? null : getString(getEmptyActionRes()),
                new LoadingView.LoadingListener() {
                    @Override
                    public boolean reLoad(View v) {
                        ActivityJumper.jump(MineListActivity.this,getString(R.string.main_activity_path_withParams));
                        return false;
                    }
                });
    }

    protected void getListFailed(String error, int errorCode) {
        mXrvData.stopFlashOrLoad(mLoadType);
        // The error code is passed on to the empty state. Its reload action retries a full LOAD
        // and returns true.
        GridSpacingUtils.showEmptyState(mLoadingView, errorCode, getEmptyIcon(), error, null,
                new LoadingView.LoadingListener() {
                    @Override
                    public boolean reLoad(View v) {
                        loadData(RefreshMode.LOAD, null);
                        return true;
                    }
                });
    }

    @Override
    public void showProgressDialog(String msg) {
        // Progress is shown inside mLoadingView rather than in a dialog; disMissProgress stops it
        // the same way.
        mLoadingView.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        mLoadingView.stopLoading();
    }

    protected abstract int getEmptyActionRes();

    protected abstract int getEmptyTitleRes();
}
