/*
 * Fetches the avatar choices and sets the chosen one. A waiting progress dialog is shown before
 * each request. getHttpData tags the list as 0 and the set call as 1.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineAvatarPresenter extends IBasePresenter<IBaseView> {

    /**
     * 获得用户头像列表
     */
    public void getAvatarList() {
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));
        BaseTask task = MineApiManager.getApi().getAvatarList();
        getHttpData(task, 0);
    }

    /**
     * 设置头像
     */
    public void setAvatar(long avatarId) {
        // Nothing in this class hides the dialog; closing it is left to whatever handles the tag 1
        // result.
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));

        BaseTask task = MineApiManager.getApi().setAvatar(new AvatarRequest(avatarId));
        getHttpData(task, 1);
    }

}
