/*
 * Requests the accounts linked to one auth uid and token, asks the server to merge two accounts,
 * and writes the merge result into the app-wide account and session. Requests go through
 * getHttpData with tag 1 for the account list and tag 2 for the merge, and their responses are not
 * handled here. updateAccountAndSession takes a merge response and must get a non-null one, since
 * it reads its fields directly.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.request.MultiAccountRequest;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

public class AccountMergePresenter extends IBasePresenter {

    /**
     * 获取多个用户信息
     */
    public void getMultiAccountInfo(String auth_uid, String auth_token) {
        MultiAccountRequest request = new MultiAccountRequest();
        // Same field values as BindInputSmsPresenter's private copy of this request.
        request.auth_type = 0;
        request.auth_token = auth_token;
        request.auth_uid = auth_uid;
        getHttpData(LoginApi.getInstance().getMultiAccountInfo(request), 1);
    }

    /**
     * 合并账号
     *
     * @param selected_account_id   保留账号id
     * @param unselected_account_id 被合并账号id
     */
    public void accountMerge(String selected_account_id, String unselected_account_id) {
        // Both ids are required; if either is empty, no request is sent.
        if (TextUtils.isEmpty(selected_account_id)) {
            return;
        }
        if (TextUtils.isEmpty(unselected_account_id)) {
            return;
        }

        AccountMergeRequest request = new AccountMergeRequest();
        request.selected_account_id = selected_account_id;
        request.unselected_account_id = unselected_account_id;
        getHttpData(LoginApi.getInstance().accountMerge(request), 2);
    }

    public void updateAccountAndSession(AccountMergeResponse response) {
        AccountMergeResponse.AccountBean accountBean = response.account;
        AccountMergeResponse.SessionBean sessionBean = response.session;
        // A missing account in the response replaces the global account with a blank Account.
        if (accountBean == null) {
            XSBCoreApplication.getInstance().setAccount(new Account());
        } else {
            // Updates the existing global account in place, so any field this method does not set
            // keeps its old value.
            Account account = XSBCoreApplication.getInstance().getAccount();
            if (account == null) {
                account = new Account();
            }
            account.id = accountBean.id;
            account.image_url = accountBean.image_url;
            account.invitation_number = accountBean.invitation_number;
            account.nick_name = accountBean.nick_name;
            account.phone_number = accountBean.phone_number;
            // mobile and phone_number both get the response's phone_number, as bindPhone also sets
            // both.
            account.mobile = accountBean.phone_number;
            account.ref_code = accountBean.ref_code;
            account.ref_user_code = accountBean.ref_user_code;
            account.ref_user_uid = accountBean.ref_user_uid;
            account.total_score = accountBean.total_score;
            XSBCoreApplication.getInstance().setAccount(account);
        }

        // Unlike the account, the session is always a new object: a null session becomes an empty
        // Session, and otherwise only five fields are copied.
        if (sessionBean == null) {
            XSBCoreApplication.getInstance().setSessionId(new Session());
        } else {
            Session session = new Session();
            session.account_id = sessionBean.account_id;
            session.anonymous = sessionBean.anonymous;
            session.device_id = sessionBean.device_id;
            session.expired = sessionBean.expired;
            session.id = sessionBean.id;
            XSBCoreApplication.getInstance().setSessionId(session);
        }
    }
}
