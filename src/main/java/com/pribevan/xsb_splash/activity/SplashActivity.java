/*
 * The view half of the splash sequence: initView starts the request, and the two handlers for
 * request code 1 store at most one ad bean and always report loading as finished. The presenter
 * then drives the countdown and fade callbacks below. A click on either the ad or the countdown
 * logs an event and leaves for the main page, and an ad with a url also opens that url.
 */
package com.pribevan.xsb_splash.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.callback.SplashView;
import com.pribevan.xsb_splash.presenter.SplashPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.utils.StatisticsUtils;

/**
 * 启动页: launch image, then the server's start-page ad with a skip countdown, then the main page
 * (the sequence runs in SplashPresenter).
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView, View.OnClickListener {
    /** The ad to show; null means none. */
    public SplashBean splashBean;
    private ImageView iv_launch;
    private ImageView iv_ad;
    private TextView tv_countdown;

    @Override
    public int layoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView(SplashPresenter presenter) {
        iv_launch = findViewById(R.id.iv_splash_launch);
        iv_ad = findViewById(R.id.iv_splash_ad);
        tv_countdown = findViewById(R.id.tv_splash_countdown);
        iv_ad.setOnClickListener(this);
        tv_countdown.setOnClickListener(this);
        // The request starts only after the views and click listeners exist, because its result
        // drives them.
        presenter.getSplash();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSplash(SplashResponse response) {
        if (response != null && response.app_start_page_list != null && !response.app_start_page_list.isEmpty()) {
            // Only the first start page in the list is used.
            splashBean = response.app_start_page_list.get(0);
        }
        // Reported even when no ad arrived, so the presenter moves on in every case.
        presenter.setLoadSuccess(true);
    }

    /**
     * A failure of the same request ends like a success without an ad: splashBean stays null.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSplashError(String errMsg, int code) {
        // no ad: the presenter leaves for the main page
        presenter.setLoadSuccess(true);
    }

    @Override
    public void setCountDown(long time) {
        // time is in milliseconds, and whole seconds are shown, never fewer than 1; 2,500 gives 2
        // and 400 gives 1.
        tv_countdown.setText(getString(R.string.splash_skip, Math.max(1, time / 1000)));
    }

    @Override
    public void showCountDownTimer(boolean shouldShow) {
        tv_countdown.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLaunch(float progress, boolean anim) {
        // With anim the launch image fades to the given alpha; without it, the image leaves the
        // layout.
        if (anim) {
            iv_launch.setAlpha(progress);
        } else {
            iv_launch.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadADImage() {
        // Reads splashBean.pic_url, so an ad must already be stored when this is called.
        ImageUtils.loadADImage(this, splashBean.pic_url, iv_ad, 0, null);
    }

    @Override
    public void showSplash(float progress) {
        // Each call makes the ad visible and sets its alpha, so calls with rising progress fade it
        // in.
        iv_ad.setVisibility(View.VISIBLE);
        iv_ad.setAlpha(progress);
    }

    @Override
    public void hideSplash(float progress, boolean anim) {
        if (anim) {
            iv_ad.setAlpha(progress);
        } else {
            iv_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A click counts as an ad click only when an ad exists; every other click is logged as a
        // skip.
        boolean ad = view == iv_ad && splashBean != null;
        StatisticsUtils.onEvent(StatisticsUtils.getBuilder(ad ? splashBean.title : getString(R.string.splash_page),
                ad ? "A0010" : "A0011", ad ? "SplashAdClick" : "SplashSkipClick", getString(R.string.splash_page)));
        presenter.turnMain(true);
        // Both clicks leave through turnMain; the ad's url is opened afterwards, and only when it
        // is non-empty.
        if (ad && !TextUtils.isEmpty(splashBean.url)) {
            JumpUtils.activityJump(this, splashBean.url);
        }
    }
}
