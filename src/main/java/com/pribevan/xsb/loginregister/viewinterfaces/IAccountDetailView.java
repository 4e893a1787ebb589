/*
 * Callbacks the presenter uses: list content, loaded account info, toasts, bind or unbind dialogs
 * naming the third party, and a refresh through update.
 */
package com.pribevan.xsb.loginregister.viewinterfaces;

import com.mandy.recyclerview.adapter.ItemList;
import com.pribevan.mvp.view.IBaseView;
import com.zjrb.account.model.AccountInfo;

/**
 * The account detail screen as driven by AccountDetailPresenter.
 */
public interface IAccountDetailView extends IBaseView {
    void setRv(ItemList itemList);

    void accountDetailSuccess(AccountInfo accountInfo);

    void showToast(String msg);

    void showUnbindDialog(String thirdName, int type);

    void showBindDialog(String thirdName);

    void update();
}
