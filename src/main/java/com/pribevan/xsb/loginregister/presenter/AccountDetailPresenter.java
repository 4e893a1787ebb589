/*
 * Builds the account-detail list from an AccountInfo and hands it to the view: a phone row, one
 * row per third-party account, and a reset-password row. It also fetches the account through
 * AccountApi and handles clicks for binding the phone, resetting the password and unbinding
 * third-party accounts. setRv stores the AccountInfo that the click handlers and both unbindThird
 * methods later read. getAccountDetail stores the token that unbindThird(int) sends, so both must
 * run before those calls. detailView is cast from v lazily, the first time a list is built.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mandy.recyclerview.item.RecyclerItem;
import com.mandy.recyclerview.adapter.RecyclerAdapter;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.zjrb.account.AccountApi;
import com.zjrb.account.model.AccountInfo;
import com.zjrb.account.callback.AccountDetailCallback;
import com.zjrb.account.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountDetailPresenter extends IBasePresenter {
    /**
     * Item view types passed to RecyclerItem, one for each kind of row the list can hold.
     */
    public static final int EMPTY = 0;  //空
    public static final int PHONE = 1;  //手机号
    public static final int THIRD = 2;  //第三方集合
    public static final int RESET = 3;  //修改密码

    /**
     * Set from v only by setRv or setRvTokenFail; until one of them runs it stays null, and
     * resetClick, phoneClick and unbindThird(String, int) then return early.
     */
    private IAccountDetailView detailView;
    private AccountInfo accountInfo;

    private String accessToken;

    /**
     * Shows only the empty placeholder row, and leaves the stored accountInfo as it was.
     */
    public void setRvTokenFail() {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }
        if (detailView == null) {
            detailView = (IAccountDetailView) v;
        }

        // The adapter's own empty view is off, so the placeholder is added as an ordinary item of
        // type EMPTY.
        RecyclerAdapter adapter = new RecyclerAdapter.Builder().enableHeader(true).enableFooter(false).enableEmpty(false).build();
        adapter.addItem(new RecyclerItem(R.layout.loginregister_item_empty, "empty", EMPTY));
        detailView.setRv(adapter);
    }

    public void setRv(AccountInfo accountInfo) {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }

        // Stored even when null, so a failed fetch (setRv(null)) also makes resetClick and
        // phoneClick return early.
        this.accountInfo = accountInfo;

        RecyclerAdapter adapter = new RecyclerAdapter.Builder().enableHeader(true).enableFooter(false).enableEmpty(false).build();
        if (detailView == null) {
            detailView = (IAccountDetailView) v;
        }

        if (accountInfo == null) {
            adapter.addItem(new RecyclerItem(R.layout.loginregister_item_empty, "empty", EMPTY));
        } else {
            String phone = accountInfo.getPhoneNum();
            // An empty or null phone shows the text "未绑定" in place of a number.
            if (TextUtils.isEmpty(phone)) {
                adapter.addItem(new RecyclerItem(R.layout.loginregister_item_account_info, "未绑定", PHONE));
            } else {
                // Keeps the first three characters and everything from index 7 on: "13800001234"
                // becomes "138****1234". The phone must have at least seven characters here.
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
                adapter.addItem(new RecyclerItem(R.layout.loginregister_item_account_info, phone, PHONE));
            }

            if (accountInfo.getThirdAccounts() != null && !accountInfo.getThirdAccounts().isEmpty()) {
                for (int i = 0; i < accountInfo.getThirdAccounts().size(); i++) {
                    AccountItem third = new AccountItem();
                    third.item = accountInfo.getThirdAccounts().get(i);
                    // True only for the final third-party account, so that row's layout can tell
                    // it is last.
                    third.isLast = i == accountInfo.getThirdAccounts().size() - 1;
                    adapter.addItem(new RecyclerItem(R.layout.loginregister_item_account_info, third, THIRD));
                }
            }
            //有手机号才能修改密码
            if (checkPhoneNum(accountInfo.getPhoneNum()))
                adapter.addItem(new RecyclerItem(R.layout.loginregister_item_reset, "reset", RESET));
        }

        detailView.setRv(adapter);
    }

    public void getAccessToken() {
        getHttpData(LoginApi.getInstance().getAccessTokenRequest(), 1);
    }


    public void getAccountDetail(String accessToken) {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }
        if (TextUtils.isEmpty(accessToken)) return;

        this.accessToken = accessToken;
        IAccountDetailView view = (IAccountDetailView) v;
        // Success passes the info to the view rather than to setRv directly.
        AccountApi.getAccountDetail(accessToken, new AccountDetailCallback() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                view.accountDetailSuccess(accountInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // Only when generalNetError returns false are the toast and the empty list shown;
                // setRv(null) also clears accountInfo.
                if (!((AccountDetailActivity) v).generalNetError(code, msg, true, true, false)) {
                    view.showToast(msg);
                    setRv(null);
                }
            }
        });
    }

    /**
     * Builds a sample account with a bound phone and three third-party entries of types 2, 1 and
     * 3.
     */
    private AccountInfo fake() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setPhoneNum("13800001234");
        accountInfo.setPhoneBound(true);

        List<AccountInfo.ThirdAccount> thirdAccounts = new ArrayList<>();
        AccountInfo.ThirdAccount qq = new AccountInfo.ThirdAccount();
        qq.setName("QQ");
        qq.setType(2);
        thirdAccounts.add(qq);

        AccountInfo.ThirdAccount wchat = new AccountInfo.ThirdAccount();
        wchat.setName("微信");
        wchat.setType(1);
        thirdAccounts.add(wchat);

        AccountInfo.ThirdAccount weibo = new AccountInfo.ThirdAccount();
        weibo.setName("微博");
        weibo.setType(3);
        thirdAccounts.add(weibo);

        accountInfo.setThirdAccounts(thirdAccounts);
        return accountInfo;
    }


    public void unbindThird(int type) {
        // Returns without any message unless the stored phone passes checkPhoneNum.
        if (!checkPhoneNum(accountInfo.getPhoneNum()))
            return;

        AccountApi.unbindThird(type, accessToken, new ActionCallback() {
            @Override
            public void onSuccess() {
                detailView.showToast("解绑成功");

                Log.e("xsb_debug", "执行刷新操作");
                // On success the view is asked to refresh, so the list is rebuilt from new data
                // rather than edited in place.
                detailView.update();

            }

            @Override
            public void onError(int code, String msg) {
                // The first flag is false here, while the detail fetch passes true.
                if (!((AccountDetailActivity) v).generalNetError(code, msg, false, true, false))
                    detailView.showToast("解绑失败，请重试");
            }
        });
    }

    private boolean checkPhoneNum(String value) {
        // find() matches anywhere in the text, so any string that contains a 1 followed by ten
        // digits passes. "13800001234" passes; null, empty text and "未绑定" fail.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(value == null ? "" : value);
        return m.find();
    }

    /**
     * 点击重置密码
     */
    public void resetClick() {
        if (accountInfo == null)
            return;
        if (detailView == null)
            return;
        String phoneNum = accountInfo.getPhoneNum();
        // Only a stored phone equal to "未绑定" blocks the jump; any other value opens the reset
        // screen through a path string resource.
        if ("未绑定".equalsIgnoreCase(phoneNum)) {
            detailView.showToast("请先绑定手机号");
        } else {
            Log.e("xsb_debug", "进入重置密码页面");
            Activity activity = (Activity) v;
            JumpUtils.activityJump(activity, activity.getString(com.pribevan.xsb.loginregister.R.string.loginregister_login_reset_password_path));
        }
    }

    /**
     * 跳转绑定或更换绑定手机号界面
     */
    public void phoneClick() {
        if (accountInfo == null)
            return;
        if (detailView == null)
            return;
        String phoneNum = accountInfo.getPhoneNum();
        AccountDetailActivity activity = (AccountDetailActivity) v;
        Bundle bundle = new Bundle();
        // Marks the source as AccountDetailActivity's canonical name. BindInputSmsPresenter
        // compares its from field with this name to come back to the account page after binding.
        bundle.putString(LoginRegisterKeys.LOGINREGISTER_FROM, AccountDetailActivity.class.getCanonicalName());
        int path;
        // Both branches open the same path. They differ in the title, and the change branch also
        // passes the current number under BIND_PHONENUM.
        if (TextUtils.isEmpty(phoneNum) || "未绑定".equalsIgnoreCase(phoneNum)) {
            path = R.string.loginregister_bind_phone_path;
            Log.e("xsb_debug", "bind phone activity");
            bundle.putString("title", activity.getString(R.string.loginregister_title_bind_phone));
        } else {
            path = R.string.loginregister_bind_phone_path;
            Log.e("xsb_debug", "change bind phone activity");
            bundle.putString("title", activity.getString(R.string.loginregister_title_rebind_phone));
            bundle.putString(LoginRegisterKeys.BIND_PHONENUM, phoneNum);
        }
        JumpUtils.activityJump(activity, activity.getString(path), bundle);
    }

    /**
     * An inner class that pairs one third-party account with whether it is the last one, for the
     * THIRD row layout.
     */
    public class AccountItem {
        public AccountInfo.ThirdAccount item;
        public boolean isLast;
    }

    public void unbindThird(String thirdName, int type) {
        if (accountInfo == null)
            return;
        if (detailView == null)
            return;

        // Unbinding needs a valid bound phone. Without one, the user is told to bind first and no
        // dialog opens.
        if (!checkPhoneNum(accountInfo.getPhoneNum())) {
            detailView.showToast("绑定手机号后可进行解绑操作");
            return;
        }
        detailView.showUnbindDialog(thirdName, type);
    }
}
