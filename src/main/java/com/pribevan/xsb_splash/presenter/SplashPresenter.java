/*
 * Drives the splash sequence. getSplash sends the start-page request sized to the screen, then
 * polls every 3 ms for up to 3000 ms until setLoadSuccess(true) has been called. With an ad
 * (v.splashBean non-null) it fades the launch image out, loads and fades in the ad, and counts
 * down adRemindTime before the main page opens. With no ad it leaves after about a second, and an
 * expired poll timer leaves anyway. Every exit goes through turnMain, which cancels all three
 * timers and finishes the activity.
 */
package com.pribevan.xsb_splash.presenter;

import android.os.CountDownTimer;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.LogUtils;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.api.SplashApi;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.callback.AnimCallback;
import com.pribevan.xsb_splash.utils.AnimUtils;

public class SplashPresenter extends IBasePresenter<SplashActivity> {

    /**
     * Changed only through setLoadSuccess; the polling timer in getSplash reads it on every tick
     * instead of reacting to the response directly.
     */
    private boolean isLoadSuccess=false;
    /**
     * Duration in ms of each fade in or out.
     */
    private long animTime=250;
    /**
     * How long in ms the ad stays up; also the first value given to the countdown label before
     * loading finishes.
     */
    private long adRemindTime=3000;
    /**
     * Upper bound in ms on waiting for the splash request before falling through to the main page.
     */
    private long countDownTotalTime=3000;
    private CountDownTimer countDownTimer;
    private CountDownTimer adCountDownTimer;
    private CountDownTimer getSplashCountDownTimer;
    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    public void getSplash(){

        SplashRequest request=new SplashRequest();
        // If the view is already gone, the request is still sent but carries no width or height.
        if (v!=null){
            v.setCountDown(adRemindTime);
            int screenWidth = DensityUtil.getScreenWidth(v.getMyContext());
            int screenHeight = DensityUtil.getScreenHeight(v.getMyContext());
            request.height= String.valueOf(screenHeight);
            request.width=String.valueOf(screenWidth);
        }
        getHttpData(SplashApi.getInstance().getSplash(request),1);

        //倒计时，统计加载时间
        getSplashCountDownTimer = new CountDownTimer(countDownTotalTime, 3) {
            //间隔时间3毫秒
            public void onTick(long millisUntilFinished) {
                if (isLoadSuccess){
                    if (v.splashBean==null){
                        //如果没有广告配置，已经等了一秒了
                        if (millisUntilFinished<2000){
                            // Below 2000 of the 3000 ms means more than 1000 ms have passed, so a
                            // launch with no ad still keeps the launch image for about a second.
                            turnMain(true);
                        }
                    }else {
                        // Polling stops first so later ticks cannot start the launch fade again;
                        // from here the ad path decides when to navigate.
                        getSplashCountDownTimer.cancel();
                        hideLaunch(true);
                        if (v!=null){
                            v.loadADImage();
                        }
                    }

                }
            }

            public void onFinish() {
                LogUtils.d("-----------onFinish------------>");
                // Reached when nothing cancelled this timer within 3000 ms, for example when the
                // request never reported success.
                turnMain(true);
            }
        };
        getSplashCountDownTimer.start();
    }

    /**
     * 初始图渐隐关闭
     */
    private void hideLaunch(final boolean showSplashNext) {
        // Fades alpha from 1 to 0 over animTime; onEnd settles the view with -1 and anim=false,
        // then continues to the ad or to the main page.
        AnimUtils.createValueAnim(1f, 0f, animTime, new AnimCallback<Float>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpdate(Float value) {
                if (v!=null){
                    v.hideLaunch(value,true);
                }
            }

            @Override
            public void onEnd() {
                if (v!=null){
                    v.hideLaunch(-1,false);
                }
                if (showSplashNext){
                    showSplash();
                }else {
                    turnMain(true);
                }

            }
        });
    }

    /**
     * 显示广告图
     */
    private void showSplash() {
        // Two timers start together: one only updates the label, the other only navigates.
        if (v!=null){
            v.showCountDownTimer(true);
        }
        //广告倒计时显示
        countDownTimer = new CountDownTimer(adRemindTime+200, 1000) {
            //间隔时间1秒
            public void onTick(long millisUntilFinished) {
                if (v!=null){
                    v.setCountDown(millisUntilFinished);
                }

            }

            public void onFinish() {
            }
        };
        // A CountDownTimer ticks once at start, so the label sees roughly 3200, 2200, 1200 and 200
        // ms while the 3000 ms navigation timer below runs.
        countDownTimer.start();
        // Only onFinish matters here: after adRemindTime ms it opens the main page; the 10 ms
        // ticks do nothing.
        adCountDownTimer = new CountDownTimer(adRemindTime, 10) {
            //间隔时间10毫秒
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                LogUtils.d("-----------onFinish------------>");
                turnMain(true);
            }
        };
        adCountDownTimer.start();

        // The ad fades in from 0 to 1 while both timers are already running, so the fade counts
        // toward the 3000 ms.
        AnimUtils.createValueAnim(0f, 1f, animTime, new AnimCallback<Float>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpdate(Float value) {
                if (v!=null){
                    v.showSplash(value);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * 功能：隐藏广告
     */
    private void hideSplash() {
        // Same shape as hideLaunch for the ad image, but onEnd always ends in turnMain(true).
        AnimUtils.createValueAnim(1f, 0f, animTime, new AnimCallback<Float>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpdate(Float value) {
                if (v!=null){
                    v.hideSplash(value,true);
                }
            }

            @Override
            public void onEnd() {
                if (v!=null){
                    v.hideSplash(-1,false);
                }
                turnMain(true);
            }
        });
    }



    //取消所有倒计时
    private void cancelCountDown() {
        // Each field is nulled after cancelling, so a second turnMain skips timers that are
        // already stopped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
            adCountDownTimer = null;
        }
        if (getSplashCountDownTimer != null) {
            getSplashCountDownTimer.cancel();
            getSplashCountDownTimer = null;
        }
    }

    /**
     * 进入主页面
     *
     * @param isStartActivity 是否跳转到主页面
     */
    public void turnMain(boolean isStartActivity) {
        // Timers are cancelled before the jump, so the polling timer cannot call turnMain again on
        // later ticks.
        cancelCountDown();
        if (isStartActivity&&v!=null){
            JumpUtils.activityJump(v,R.string.MainActivity);
        }
        if (v!=null){
            v.finish();
        }
    }

    @Override
    public void onDestroy() {
        // false stops every timer and finishes without opening the main page.
        turnMain(false);
        super.onDestroy();
    }
}
