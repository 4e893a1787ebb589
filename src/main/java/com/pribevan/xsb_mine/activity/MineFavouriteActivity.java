/*
 * Lists the user's saved articles on top of MineListActivity, which drives paging, the empty page
 * and item removal. This class supplies the empty-page icon and text, the row adapter and the
 * presenter calls. Results come back through @MvpNetResult methods. Request code 0 (the default)
 * carries the list load and request code 1 carries the delete. Each has a success handler and a
 * failure handler, and both pass the outcome to the base class.
 */
package com.pribevan.xsb_mine.activity;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineNewsBeanAdapter;
import com.pribevan.xsb_mine.presenter.MineFavouritePresenter;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Description:
 * 我的收藏: the articles the user has kept; a tap opens one, a long press offers to remove it.
 */
public class MineFavouriteActivity extends MineListActivity<MineFavouritePresenter> {

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_news;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_favourite_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        // No string resource is given for the empty-page action, unlike the icon and title.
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
                // The position is kept in the shared mItemPosition field before the request is
                // sent, because the delete callbacks receive only the response or message, not the
                // row.
                mItemPosition = itemPosition;
                presenter.deleteMyFavourite(MineFavouriteActivity.this, itemData.id);
            }
        });
    }

    @Override
    protected void loadData(Long page) {
        presenter.getMyFavouriteList(page);
    }

    @MvpNetResult()
    public void getFavouriteListSuccess(MineFavouriteResponse response) {
        // Only collection_list is passed on, and the base class fills the list from it.
        getListSuccess(response.collection_list);
    }

    @MvpNetResult(isSuccess = false)
    public void getFavouriteListFail(String msg, int code) {
        getListFailed(msg, code);
    }

    @MvpNetResult(netRequestCode = 1)
    public void deleteMyFavouriteSuccess(BaseResponse response) {
        deleteItemSuccess(getString(R.string.xsb_mine_favourite_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void deleteMyFavouriteFailed(String msg, int code) {
        deleteItemFailed(msg);
    }
}
