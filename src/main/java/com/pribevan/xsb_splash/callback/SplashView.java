/*
 * Screen operations a splash view offers: fading the launch and ad images by progress, loading the
 * ad image, and setting or showing the countdown.
 */
package com.pribevan.xsb_splash.callback;

/**
 * 描述：启动页视图接口
 */
public interface SplashView {
    void showSplash(float progress);
    void hideSplash(float progress,boolean anim);
    void loadADImage();
    void hideLaunch(float progress,boolean anim);
    void setCountDown(long time);
    void showCountDownTimer(boolean shouldShow);

}
