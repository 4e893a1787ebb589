/*
 * Shows the signed-in account's bound phone number, its linked third-party logins and a
 * reset-password row in a RecyclerView, and routes taps on those rows to the presenter. Loading
 * takes two steps. initView, reload, onNewIntent and update each ask the presenter for an access
 * token. The result method for request code 1 passes that token to getAccountDetail, and
 * accountDetailSuccess stops the spinner and hands the AccountInfo back to the presenter. setRv,
 * showUnbindDialog, showBindDialog and showToast are the view side of the IAccountDetailView
 * contract.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.mandy.recyclerview.adapter.ItemList;
import com.mandy.recyclerview.adapter.MultiTypeAdapter;
import com.mandy.recyclerview.item.RecyclerItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.AccountDetailPresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.zjrb.account.model.AccountInfo;

/**
 * 手机号和与手机号绑定的三方账号的详情二级页面
 */
public class AccountDetailActivity extends GeneralNetProcessorActivity<AccountDetailPresenter> implements IAccountDetailView {

    /**
     * ButterKnife binds both fields through R2 ids, the constant copies of R ids that library
     * modules use in annotations.
     */
    @BindView(R2.id.rv)
    RecyclerView rv;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;

    @Override
    public void initView(AccountDetailPresenter presenter) {
        // Sets the title and starts the first load; with a null presenter no spinner is shown and
        // nothing is requested.
        super.initView(presenter);
        xsb_view_title.setTitle("账号信息");
        if (presenter != null) {
            startLoading();
            presenter.getAccessToken();
        }
    }

    @Override
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        // Any broadcast delivered to this callback launches this screen again; if the intent
        // reaches the existing instance, onNewIntent refetches, otherwise a new instance loads
        // through initView.
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onBroadcast(Context context, Intent intent) {
                Intent intent1 = new Intent(AccountDetailActivity.this, AccountDetailActivity.class);
                startActivity(intent1);
            }
        };
    }

    @Override
    protected boolean reload() {
        // Retries from the token step rather than the detail step, because the detail request
        // takes the token as its argument.
        presenter.getAccessToken();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null presenter or intent skips the refresh.
        if (presenter == null || intent == null) return;
        presenter.getAccessToken();
    }

    @Override
    public void setRv(ItemList itemList) {
        // Each call replaces both the layout manager and the adapter, so a refresh rebuilds the
        // list from the new ItemList instead of updating rows in place.
        rv.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(itemList) {
            @Override
            protected void onBindView(ViewHolderForRecyclerView holder, RecyclerItem item, int position, int type) {
                // This first pass fills the two texts from the item's data, and the switch below
                // sets them again per type and also sets arrow and divider visibility, so the
                // switch decides the final look. Every non-THIRD item has toString called on its
                // data, so that data must be non-null; data reading "empty" or "reset" in any case
                // gets no text in this pass.
                if (item.getType() == AccountDetailPresenter.THIRD) {
                    AccountInfo.ThirdAccount thirdAccount = ((AccountDetailPresenter.AccountItem) item.getData()).item;
                    holder.setText(R.id.tv1, thirdAccount.getName() + "登录");
                    holder.setText(R.id.tv2, "已绑定");
                } else if ("empty".equalsIgnoreCase(item.getData().toString()) || "reset".equalsIgnoreCase(item.getData().toString())) {
                    Log.e("devlog", "空页面或者重置密码");
                } else {
                    holder.setText(R.id.tv1, "绑定手机号");
                    holder.setText(R.id.tv2, item.getData().toString());
                }
                switch (item.getType()) {
                    case AccountDetailPresenter.PHONE:
                        holder.setText(R.id.tv1, "绑定手机号");
                        holder.setText(R.id.tv2, item.getData().toString());
                        holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                    case AccountDetailPresenter.THIRD:
                        AccountDetailPresenter.AccountItem accountItem = (AccountDetailPresenter.AccountItem) item.getData();
                        AccountInfo.ThirdAccount thirdAccount = accountItem.item;
                        holder.setText(R.id.tv1, thirdAccount.getName() + "登录");
                        holder.setText(R.id.tv2, "已绑定");
                        holder.getView(R.id.arrow).setVisibility(View.GONE);
                        // Only the last third-party row hides its divider, judged by the isLast
                        // flag carried in its AccountItem.
                        holder.getView(R.id.line).setVisibility(accountItem.isLast ? View.GONE : View.VISIBLE);
                        break;
                    case AccountDetailPresenter.RESET:
                        holder.setText(R.id.tv1, "重置密码");
                        holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onItemClick(ViewHolderForRecyclerView holder, int position, RecyclerItem item) {
                Log.e("devlog", "onItemClick position==" + position);
                // Taps are handled by item type; any type other than PHONE, THIRD or RESET falls
                // to default and does nothing.
                switch (item.getType()) {
                    case AccountDetailPresenter.PHONE:
                        presenter.phoneClick();
                        break;
                    case AccountDetailPresenter.THIRD:
                        AccountDetailPresenter.AccountItem accountItem = (AccountDetailPresenter.AccountItem) item.getData();
                        AccountInfo.ThirdAccount thirdAccount = accountItem.item;
                        // A tap uses the two-argument unbindThird; the one-argument overload is
                        // the one showUnbindDialog calls after the user confirms.
                        presenter.unbindThird(thirdAccount.getName(),thirdAccount.getId());
                        break;
                    case AccountDetailPresenter.RESET:
                        presenter.resetClick();
                        break;
                    default:
                        break;
                }
            }
        };
        rv.setAdapter(multiTypeAdapter);
    }

    /**
     * Request code 1 ties this method and accessTokenFail to the token request; the token goes
     * straight into the detail request, the second loading step.
     */
    @MvpNetResult(netRequestCode = 1)
    public void accessTokenSuccess(AccessTokenResponse accessTokenResponse) {
        Log.e("devlog", "response==" + accessTokenResponse);
        presenter.getAccountDetail(accessTokenResponse.access_token);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void accessTokenFail(String msg, int status_code) {
        // generalNetError gets the first chance to handle the status code; only when it returns
        // false is the message toasted and the presenter told to build its token-failure list.
        if (!generalNetError(status_code, msg, true, false, false)) {
            ToastHelper.showToast(this, msg);
            presenter.setRvTokenFail();
        }
    }

    @Override
    public void accountDetailSuccess(AccountInfo accountInfo) {
        // Stops the spinner started in initView before the presenter turns the account data into
        // rows.
        stopLoading();
        presenter.setRv(accountInfo);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showUnbindDialog(String thirdAppName, int second_account_id) {
        XSBDialog dialog = new XSBDialog(this);
        dialog.setDialogLeft("取消");
        dialog.setDialogRight("解绑");
        // The name fills both %s slots; for a name X the title reads 是否解绑X登录, then on a second
        // line 解绑后将不能通过X登录当前账号.
        dialog.setDialogTitle(String.format("是否解绑%s登录\n解绑后将不能通过%s登录当前账号", thirdAppName, thirdAppName));
        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRight) {
                // Only the right button, 解绑, unbinds; either button closes the dialog.
                if (isRight) {
                    Log.e("devlog", "right click");
                    presenter.unbindThird(second_account_id);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showBindDialog(String thirdName) {
        XSBDialog dialog = new XSBDialog(this);
        dialog.setDialogLeft("取消");
        dialog.setDialogRight("绑定");
        dialog.setDialogTitle(String.format("%s登录还未绑定手机号请先绑定手机号", thirdName));
        dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRight) {
                if (isRight) {
                    Log.e("devlog", "跳转到绑定手机号页面");
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    // Passes this class's canonical name under loginRegisterFrom as the origin of
                    // the jump; the target page is resolved from the route path in
                    // loginregister_bind_phone_path.
                    bundle.putString(LoginRegisterKeys.loginRegisterFrom, AccountDetailActivity.class.getCanonicalName());
                    JumpUtils.activityJump(AccountDetailActivity.this, getString(R.string.loginregister_bind_phone_path), bundle);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void update() {
        // Restarts the whole load from the token step.
        presenter.getAccessToken();
    }

    @Override
    protected Rect loadingViewMargin() {
        // Puts the loading view below the status bar and the title. With a 60 px status bar and a
        // 150 px title, the top margin is 210 px. titleView is the base-class field, not
        // xsb_view_title, and reads 0 height if it has not been laid out yet.
        int top = StatusBarUtils.getStatusBarHeight(this)+titleView.getHeight();
        return new Rect(0, top, 0, 0);
    }

    @Override
    protected boolean enableLoadingView() {
        return true;
    }

}
