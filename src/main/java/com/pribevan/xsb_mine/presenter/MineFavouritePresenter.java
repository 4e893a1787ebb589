/*
 * Pages through the user's favourites and removes one after the user confirms in a dialog.
 * Requests go through getHttpData, tagged 0 for the list and 1 for the removal, and the view
 * dispatches on that tag.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineFavouritePresenter extends IBasePresenter<IBaseView> {

    //我的收藏列表
    public void getMyFavouriteList(Long lastId) {
        // Each call asks for PAGE_SIZE items. lastId is a boxed Long, so null can be passed, and
        // it is forwarded as is.
        MinePageRequest request = new MinePageRequest(PhotoConfig.PAGE_SIZE, lastId);
        BaseTask task = MineApiManager.getApi().getMyFavouriteList(request);
        getHttpData(task, 0);
    }

    /**
     * 删除我的收藏
     *
     * @param id 收藏 id
     */
    public void deleteMyFavourite(Activity activity, final String id) {
        XSBDialog.show(activity, activity.getString(R.string.xsb_mine_favourite_delete_confirm), null,
                activity.getString(R.string.xsb_mine_cancel), activity.getString(R.string.xsb_mine_confirm)
        ).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onClick(XSBDialog dialog, boolean positive) {
                if (positive) {
                    // Removal calls setFavourite with false for this id rather than a separate
                    // delete endpoint.
                    BaseTask task = MineApiManager.getApi().setFavourite(new MineFavouriteRequest(id, false));
                    getHttpData(task, 1);
                }
                // Dismisses whichever button was pressed, so cancel ends the flow with no request.
                dialog.dismiss();
            }
        });

    }
}
