/*
 * Sends one profile edit after showing a waiting dialog, choosing the endpoint by type.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineEditPresenter extends IBasePresenter<IBaseView> {

    public void editMyInfo(int type, String info) {
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));
        // type 1 sets the nickname under tag 0. Any other value, for example 2, sets the
        // invitation code instead, under tag 1.
        if (type == 1) {
            BaseTask task = MineApiManager.getApi().setNickname(new NicknameRequest(info));
            getHttpData(task, 0);
        } else {
            BaseTask task = MineApiManager.getApi().setInvitationCode(new InvitationCodeRequest(info));
            getHttpData(task, 1);
        }
    }
}
