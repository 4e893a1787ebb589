/*
 * Loads the user's activity list one page at a time. It also deletes an activity after the user
 * confirms in a dialog. Both requests go through getHttpData, tagged 0 for the list and 1 for the
 * delete, so the view can tell the results apart.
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

public class MineActivityPresenter extends IBasePresenter<IBaseView> {


    //获取我的活动列表 activity
    public void getMyActivityList(Long lastId) {
        // lastId is a boxed Long, so callers may pass null; it is forwarded unchanged alongside
        // PAGE_SIZE.
        MinePageRequest request = new MinePageRequest(PhotoConfig.PAGE_SIZE, lastId);
        BaseTask task = MineApiManager.getApi().getMyActivityList(request);
        getHttpData(task, 0);
    }

    /**
     * 删除我的活动（请求使用收藏的接口）
     *
     * @param id       活动 id
     */
    public void deleteMyActivity(Activity activity, final String id) {
        XSBDialog.show(activity, activity.getString(R.string.xsb_mine_activity_delete_confirm), null,
                activity.getString(R.string.xsb_mine_cancel), activity.getString(R.string.xsb_mine_confirm)
        ).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onClick(XSBDialog dialog, boolean positive) {
                if (positive) {
                    // The delete is sent as setFavourite with false for this id, the same request
                    // MineFavouritePresenter uses to remove a favourite.
                    BaseTask task = MineApiManager.getApi().setFavourite(new MineFavouriteRequest(id, false));
                    getHttpData(task, 1);
                }
                // Runs for either button, so cancelling just closes the dialog without sending any
                // request.
                dialog.dismiss();
            }
        });
    }
}
