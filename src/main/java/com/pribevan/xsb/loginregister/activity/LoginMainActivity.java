/*
 * Runs the login entry screen, which offers SMS-code login, password login and third-party login.
 * In initView, a third-party row is shown only if its app is installed, and the presenter's SMS
 * callback is wired to start the countdown and open either the SMS-input screen or the
 * registration screen. The third-party login result arrives through the netRequestCode 1 handlers.
 * On success the account and session are stored, then the user goes either to the bind-phone
 * screen or to LoginManager's pending result. The field mPlatformType is set by the click handler
 * and read again when the success statistics are sent.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.AppInstallChecker;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;
import com.zjrb.district.DistrictManager;
import com.zjrb.district.bean.DistrictIndexResultBean;
import com.zjrb.district.callback.DistrictIndexCallback;

/**
 * 登录入口
 */
public class LoginMainActivity extends GeneralNetProcessorActivity<LoginPresenter> implements LoginView {
    /**
     * These fields are filled by LoginMainActivity_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.et_phonenum) PhoneEditText et_phonenum;
    @BindView(R.id.ll_wechat) LinearLayout ll_wechat;
    @BindView(R.id.ll_qq) LinearLayout ll_qq;
    @BindView(R.id.ll_weibo) LinearLayout ll_weibo;
    //第三方提示文案父布局
    @BindView(R.id.rl_third_tip)
    RelativeLayout rl_third_tip;
    @BindView(R.id.tv_send_sms) CountDownButton mTvSendSms;
    @BindView(R.id.tv_password_login) TextView mTvPasswordLogin;
    /**
     * Created on the first SMS send and then reused by later sends, so a phone key put for login
     * can still be present when a later send goes to registration.
     */
    private Bundle bundle;

    // 当前第三方登录类型
    private PlatformType mPlatformType;

    @Override public void initView(LoginPresenter presenter) {
        super.initView(presenter);
        // Each third-party row is visible only when the app with the checked package is installed,
        // and is GONE otherwise.
        ll_wechat.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        ll_weibo.setVisibility(AppInstallChecker.isAppInstalled(this, "com.sina.weibo") ? View.VISIBLE : View.GONE);
        // The tip block is shown when at least one of the three packages is installed, using the
        // same checks as the rows above.
        if (AppInstallChecker.isAppInstalled(this, "com.tencent.mm") || AppInstallChecker.isAppInstalled(this, "com.tencent.mobileqq") ||
                AppInstallChecker.isAppInstalled(this, "com.sina.weibo")) {
            rl_third_tip.setVisibility(View.VISIBLE);
        } else rl_third_tip.setVisibility(View.GONE);
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Countdown is allowed once the field holds at least one character; the delay flag
                // is true only when the field is empty.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone_num, boolean isLogin) {
                // The countdown starts before the jump, so the button is already counting when the
                // user comes back.
                mTvSendSms.startCountDown();
                if (bundle == null)
                    bundle = new Bundle();
                if (isLogin) {      //登录
                    bundle.putString(LoginRegisterKeys.loginPhoneNum, phone_num);
                    // Request code 100 is the one onActivityResult matches to pick up the
                    // remaining countdown time from the SMS-input screen.
                    JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_inputsms_path, bundle, 100);
                } else {            //注册
                    bundle.putString(LoginRegisterKeys.registerPhoneNum, phone_num);
                    // This jump passes no request code, so nothing comes back to resume the
                    // countdown from the registration path.
                    JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });

    }

    @Override protected void onResume() {
        super.onResume();
        // The district index is requested on every resume until offline data has been saved; a
        // failure is ignored, so the next resume tries again.
        if (TextUtils.isEmpty(DistrictManager.getInstance().getOfflineData())) { //如果无离线数据,去拉取数据
            DistrictManager.requestDistrictIndex(new DistrictIndexCallback() {
                @Override
                public void onSuccess(DistrictIndexResultBean districtIndexResultBean) {
                    // A null result saves nothing, which leaves the offline data empty and
                    // triggers another request on the next resume.
                    if (districtIndexResultBean != null) {
                        DistrictManager.getInstance().saveOfflineData(districtIndexResultBean.getData());
                    }
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                }
            });
        }
    }

    @Override protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onBroadcast(Context context, Intent intent) {
                // RESULT_OK is set before relaunching this class; if the launch reaches
                // onNewIntent, its missing shutDown extra defaults to true and the page finishes.
                LoginMainActivity.this.setResult(Activity.RESULT_OK);
                Intent i =new Intent(LoginMainActivity.this,LoginMainActivity.class);
                startActivity(i);
            }
        };
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // If the extra is missing, the default is 60 * 1000 = 60000 ms; for example, 42000 ms
            // left gives about 42 one-second ticks.
            long timeMillis = data.getLongExtra(LoginRegisterKeys.time, 60 * 1000);
            mTvSendSms.startCountDown(timeMillis, 1000);
        }
        // Every result is forwarded to UMengTools, whatever its request code and even when data is
        // null, so third-party auth callbacks still get through.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        // The UMengTools resources for this activity are released before super.onDestroy.
        UMengTools.release(this);
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first goes through the keyboard-hiding check, then normal dispatch runs and
        // its result is returned unchanged.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 除非 intent 指明不关闭，否则结束本页面
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to true, so a caller must put shutDown=false to keep this page open.
        boolean isShutDown = intent.getBooleanExtra(LoginRegisterKeys.shutDown, true);
        if (isShutDown)
            finish();
    }

    @OnClick({R.id.iv_weibo, R.id.iv_wechat, R.id.iv_qq, R.id.tv_send_sms, R.id.tv_password_login})
    void onClick(View view) {
        // Clicks that come too soon after the previous one are dropped here, on top of the
        // debouncing already done by the click listeners in the view binding.
        if(RapidRepeatGuard.isRapidRepeat()){
            return;
        }
        // The click ids are the iv_* image views; the ll_* rows above only control visibility.
        if (view.getId() == R.id.iv_wechat) {       //微信
            mPlatformType = PlatformType.WEIXIN;
            presenter.thirdPartyLogin(mPlatformType);
        } else if (view.getId() == R.id.iv_qq) {    //QQ
            mPlatformType = PlatformType.QQ;
            presenter.thirdPartyLogin(mPlatformType);
        } else if (view.getId() == R.id.iv_weibo) { //微博
            mPlatformType = PlatformType.SINA;
            presenter.thirdPartyLogin(mPlatformType);
        } else if (view.getId() == R.id.tv_send_sms) {  //发送验证码
            // The digits are passed without spaces; the presenter checks them, and only a
            // successful send reaches the OnSmsSendListener set in initView.
            presenter.checkAndSendSms(et_phonenum.getNoSpaceText());
        } else if (view.getId() == R.id.tv_password_login) { //密码登录
            JumpUtils.activityJump(this, R.string.loginregister_login_password_path);
        }

    }

    private void handleLoginSuccess(LoginResponse response) {
        // download_link is copied onto the account before the account is stored, so the stored
        // account carries it.
        response.account.download_link = response.download_link;
        //登录成功,保存账户信息
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        disMissProgress();
        ToastHelper.showCornerToast(this, "登录成功");
        //绑定推送id
        XSBCoreApplication.getInstance().bindPushCliendId();
        StatisticsTracker.login(response.account.id, response.account.nick_name);
        // A null or empty phone number sends the user to bind a phone, passing this class's
        // canonical name as the source; otherwise the pending login result is delivered.
        if (TextUtils.isEmpty(response.account.phone_number)) {
            Bundle bundle = new Bundle();
            bundle.putString(LoginRegisterKeys.loginRegisterFrom, LoginMainActivity.class.getCanonicalName());
            JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_bind_phone_path, bundle);
        } else {
            LoginManager.getInstance().sendPendingResult(LoginMainActivity.this);
        }
    }

    /**
     * netRequestCode 1 pairs this handler with onThirdPartyLoginFail. The account is stored first,
     * and the statistics then read the mPlatformType that was set by the click.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse response) {
        handleLoginSuccess(response);
        thirdPartyLoginStatistics(response.account.id);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String error_msg,int netCode) {
        // The progress indicator is dismissed here as well, so it is hidden on failure just as it
        // is on success.
        disMissProgress();
        generalNetError(netCode, error_msg,false,false,true);
    }

    /**
     * 登陆按钮点击统计
     */
    private void thirdPartyLoginStatistics(String id){
        // The event name is the platform name followed by "-登陆点击"; for example, a platform named
        // "X" gives "X-登陆点击", and the same name goes in loginType.
        StatisticsTracker.trackEvent(StatisticsBuilder.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                .addProperty("userID", id)
                .addProperty("loginType", mPlatformType.getName()));
    }

    @Override public void clearPhoneNumber() {
        // Setting empty text fires the TextWatcher, which turns off countdown and sets the delay
        // flag to true.
        et_phonenum.setText("");
    }
}
