/*
 * Adds invitation-switch, function-switch and account-detail requests on top of the photo picking
 * and upload inherited from PhotoPickerPresenter. These use tags 10 to 12, apart from the parent's
 * tag 0 for uploads, so the view can tell the results apart.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineInvitationPresenter extends PhotoPickerPresenter {

    /**
     * 获取邀请开关开启状态
     */
    public void getInvitationSwitch() {
        BaseTask task = MineApiManager.getApi().getInvitationSwitch();
        getHttpData(task, 10);
    }

    /**
     * 功能开关列表
     */
    public void getFunctionSwitchers() {
        BaseTask task = MineApiManager.getApi().getFunctionSwitchers();
        getHttpData(task, 11);
    }

    /**
     * 获得我的账号详情
     */
    public void getMyAccountDetails() {
        BaseTask task = MineApiManager.getApi().getAccountDetails();
        getHttpData(task, 12);
    }
}
