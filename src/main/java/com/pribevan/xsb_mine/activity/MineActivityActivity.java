/*
 * Shows the user's joined activities as a paged list built on MineListActivity. loadData requests
 * pages from MineActivityPresenter. The result methods are matched to requests by their
 * MvpNetResult annotations and hand the list or the error back to the base class. A long press
 * deletes a row through the presenter, with its results under request code 1, and onNewsClicked
 * sends a tracking event for the clicked item.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsBeanAdapter;
import com.pribevan.xsb_mine.presenter.MineActivityPresenter;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.HashMap;

/**
 * Description:
 * 我的活动
 */
public class MineActivityActivity extends MineListActivity<MineActivityPresenter> {
    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_activity;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_activity_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return 0;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return new MineNewsBeanAdapter(this, new MineNewsBeanAdapter.NewsBeanActionListener() {
            @Override
            public void onItemClick(NewsBean itemData, int itemPosition) {
            }

            @Override
            public void onItemLongClick(NewsBean itemData, int itemPosition) {
                // The position is stored before the request because the delete result methods
                // receive no position.
                mItemPosition = itemPosition;
                presenter.deleteMyActivity(MineActivityActivity.this, itemData.id);
            }
        });
    }

    @Override
    protected void loadData(Long page) {
        presenter.getMyActivityList(page);
    }

    /**
     * The default annotation values route the list request's success here, and only
     * collection_list is passed to the base class.
     */
    @MvpNetResult()
    public void getActivityListSuccess(MineActivityResponse response) {
        getListSuccess(response.collection_list);
    }

    @MvpNetResult(isSuccess = false)
    public void getActivityListFail(String msg, int code) {
        getListFailed(msg, code);
    }

    @Override
    protected void onNewsClicked(NewsBean newsBean) {
        // String.valueOf turns a null field into the text "null", while puburl is put as is.
        EventTracker.track(new HashMap<String, String>() {
            {
                put("se_name", "“我的活动”→活动列表点击");
                put("ce_name", "AppContentClick");
                put("event_code", "800025");
                put("page_type", "我的活动页");
                put("newsID", String.valueOf(newsBean.mlf_id));//信息ID
                put("selfNewsID", String.valueOf(newsBean.id));//自创ID
                put("newsTitle", String.valueOf(newsBean.doc_title));//新闻标题
                put("selfChannelID", String.valueOf(newsBean.channel_id));//栏目ID
                put("channelName", String.valueOf(newsBean.channel_name));//栏目名称
                put("puburl", newsBean.url);
            }
        });
    }

    /**
     * Request code 1 keeps the delete results apart from the list results.
     */
    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse response) {
        deleteItemSuccess(getString(R.string.xsb_mine_activity_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void deleteMyFavouriteFailed(String msg, int code) {
        deleteItemFailed(msg);
    }
}
