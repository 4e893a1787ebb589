/*
 * Requests the account details (tag 1) and the function switch list (tag 2) through getHttpData;
 * this class uses no tag 0.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineInfoPresenter extends IBasePresenter<IBaseView> {


    /**
     * 获得我的账号详情
     */
    public void getMyAccountDetails() {
        BaseTask task = MineApiManager.getApi().getAccountDetails();
        getHttpData(task, 1);

    }

    /**
     * 功能开关列表
     */
    public void getFunctionSwitchers() {
        // MineInvitationPresenter calls the same endpoint under tag 11.
        BaseTask task = MineApiManager.getApi().getFunctionSwitchers();
        getHttpData(task, 2);
    }
}
