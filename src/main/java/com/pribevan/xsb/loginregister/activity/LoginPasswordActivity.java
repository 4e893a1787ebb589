/*
 * Lets a user sign in with a phone number and password or through a third-party platform, and
 * routes to the SMS login, password-reset and register pages. initView wires the title, the
 * presenter's SMS callback, the platform button visibility and the submit-button watcher, and
 * onClick turns taps into presenter calls. Results come back through the MvpNetResult handlers:
 * request code 1 carries third-party results and the default code carries password-login results.
 * Both successes go through handleLoginSuccess, which stores the account and session and then
 * either opens phone binding or sends the pending login result. mPlatformType is set on each
 * platform tap and read later when the third-party success is tracked.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.share.ToastHelper;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AppInstallChecker;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.utils.SubmitButtonWatcher;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

public class LoginPasswordActivity extends GeneralNetProcessorActivity<LoginPresenter> implements LoginView {

    @BindView(R2.id.et_pwd)
    EasyEditText et_pwd;

    @BindView(R2.id.et_name)
    PhoneEditText et_name;

    @BindView(R2.id.btn_login)
    TextView btn_login;
    @BindView(R2.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R2.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R2.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R2.id.rl_third_tip)
    RelativeLayout rl_third_tip;

    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;

    /**
     * Watches et_name and et_pwd on behalf of btn_login; it is created in initView and its views
     * are detached in onDestroy.
     */
    private SubmitButtonWatcher mInputHelper;
    /**
     * Platform of the last third-party tap. thirdPartyLoginStatistics reads it when the success
     * result arrives, so it is set before the presenter call.
     */
    private PlatformType mPlatformType;

    @Override
    public void initView(LoginPresenter presenter) {
        super.initView(presenter);
        // The left title action starts LoginMainActivity; nothing here finishes this activity.
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View leftView, int position) {
                Intent intent = new Intent(LoginPasswordActivity.this,LoginMainActivity.class);
                startActivity(intent);
            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean isRegisteredUser) {
                // Only an unregistered number leads anywhere: it goes to the register page under
                // registerPhoneNum, which that page reads and verifies the code against. A
                // registered user stays on this page.
                if (!isRegisteredUser) {
                    Bundle bundle = new Bundle();
                    bundle.putString(LoginRegisterKeys.registerPhoneNum, phoneNum);
                    JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });


        //检测设备上有无微信，有则显示，没有则隐藏
        boolean isInstallWechat = AppInstallChecker.isInstalled(LoginPasswordActivity.this, "com.tencent.mm");
        ll_wechat.setVisibility(isInstallWechat ? View.VISIBLE : View.GONE);

        boolean isInstallQQ = AppInstallChecker.isInstalled(LoginPasswordActivity.this, "com.tencent.mobileqq");
        ll_qq.setVisibility(isInstallQQ ? View.VISIBLE : View.GONE);

        boolean isInstallWeibo = AppInstallChecker.isInstalled(LoginPasswordActivity.this, "com.sina.weibo");
        ll_weibo.setVisibility(isInstallWeibo ? View.VISIBLE : View.GONE);
        // The shared tip row is hidden only when none of the three platforms is installed; one
        // installed app is enough to show it.
        if (!isInstallWechat && !isInstallQQ && !isInstallWeibo) {
            rl_third_tip.setVisibility(View.GONE);
        } else {
            rl_third_tip.setVisibility(View.VISIBLE);
        }

        // Created after the views are bound, since both edit texts must exist before they are
        // added to the watcher.
        mInputHelper = new SubmitButtonWatcher(btn_login);
        mInputHelper.addViews(et_name, et_pwd);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMengTools, the same helper used for third-party
        // login.
        UMengTools.onActivityResult(this,requestCode,resultCode,data);
    }
    @Override
    protected void onDestroy() {
        // UMengTools is released and the watcher's views are detached before super.onDestroy runs.
        UMengTools.release(this);
        mInputHelper.clearViews();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard for touches outside the focused view, then still dispatches the
        // event so the touched view receives it.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.iv_wechat, R2.id.iv_qq, R2.id.iv_weibo, R2.id.tv_sms_login, R2.id.tv_forget_pwd, R2.id.btn_login})
    void onClick(View v) {
        // A tap that comes too soon after the previous one is dropped before any branch runs, so a
        // double tap cannot start two requests.
        if (RapidRepeatGuard.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.iv_wechat) {
            mPlatformType = PlatformType.WEIXIN;
            presenter.thirdPartyLogin(PlatformType.WEIXIN);
        } else if (v.getId() == R.id.iv_qq) {
            mPlatformType = PlatformType.QQ;
            presenter.thirdPartyLogin(PlatformType.QQ);
        } else if (v.getId() == R.id.iv_weibo) {
            mPlatformType = PlatformType.SINA;
            presenter.thirdPartyLogin(PlatformType.SINA);
        } else if (v.getId() == R.id.tv_sms_login) {
            Bundle args=new Bundle();
            // shutDown is passed as false to the SMS login page, which decides what it means.
            args.putBoolean(LoginRegisterKeys.shutDown,false);
            JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_main_path,args);
        } else if (v.getId() == R.id.tv_forget_pwd) {
            JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_reset_password_path);
        } else if (v.getId() == R.id.btn_login) {
            // Sends the phone text from getNoSpaceText and the trimmed password; the result
            // arrives in onZBLoginSuccess or onZBLoginFail.
            presenter.login(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
        }
    }

    private void handleLoginSuccess(LoginResponse loginResponse) {
        // The download link comes at the top level of the response, and copying it into the
        // account means the stored account carries it.
        loginResponse.account.download_link = loginResponse.download_link;
        // Account and session are stored before the progress is dismissed and before
        // bindPushCliendId runs, so every later step sees the new login.
        XSBCoreApplication.getInstance().setAccount(loginResponse.account);
        XSBCoreApplication.getInstance().setSessionId(loginResponse.session);
        disMissProgress();
        ToastHelper.showToast(this, "登录成功");

        XSBCoreApplication.getInstance().bindPushCliendId();
        //登录成功上报
        StatisticsTracker.login(loginResponse.account.id, loginResponse.account.nick_name);
        // An account with no phone number must bind one first; the bind page sends the pending
        // result when it is done.
        if (TextUtils.isEmpty(loginResponse.account.phone_number)) {
            // Named as a login flow, so the bind page hands the pending result on when it closes.
            Bundle bundle = new Bundle();
            bundle.putString(LoginRegisterKeys.loginRegisterFrom, LoginPasswordActivity.class.getCanonicalName());
            JumpUtils.activityJump(this, R.string.loginregister_bind_phone_path, bundle);
            return;
        }
        LoginManager.getInstance().sendPendingResult(this);
    }

    /**
     * Request code 1 separates this handler from the default-code handlers below, which take the
     * password-login result.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse loginResponse) {
        handleLoginSuccess(loginResponse);
        //登录埋点
        thirdPartyLoginStatistics(loginResponse.account.id);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String msg, int statusCode) {
        disMissProgress();
        // Goes through the shared generalNetError handler, whereas a failed password login only
        // shows the message as a toast.
        generalNetError(statusCode, msg, false, false, true);
    }


    @MvpNetResult
    public void onZBLoginSuccess(LoginResponse loginResponse) {
        handleLoginSuccess(loginResponse);
        //登录埋点
        ZBLoginStatistics(loginResponse.account.id);
    }

    @MvpNetResult(isSuccess = false)
    public void onZBLoginFail(String msg, int statusCode) {
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void clearPhoneNumber() {
        et_pwd.setText("");
        et_name.setText("");
    }

    /**
     * 执行第三方平台登录埋点
     */
    private void thirdPartyLoginStatistics(final String userId) {
        // The event name is the platform's name followed by a fixed suffix, and the same name is
        // sent as loginType, so with PlatformType.QQ both come from QQ's getName().
        StatisticsTracker.trackEvent(
                StatisticsBuilder.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                        .addProperty("userID", userId)
                        .addProperty("loginType", mPlatformType.getName())
        );
    }

    /**
     * 执行手机号密码登录埋点
     */
    private void ZBLoginStatistics(final String userId) {
        // mobilePhone is read from et_name when the success arrives. It reports whatever the field
        // holds at that moment, which may not be the number that was submitted.
        StatisticsTracker.trackEvent(
                StatisticsBuilder.create("样例账号→手机号密码登录成功", "A0001", "Login", "主登录页")
                        .addProperty("userID", userId)
                        .addProperty("mobilePhone", et_name.getNoSpaceText())
                        .addProperty("loginType", "手机号")
        );
    }
}
