/*
 * Acts as a short-lived hop for zhijin links: it reads the intent's data string and either brings
 * the app forward or rewrites the link to the app's default scheme and routes it, then always
 * finishes. The same handling runs for the launching intent and for any later intent delivered to
 * an existing instance, so a reused activity still routes the new link. Whether the app is already
 * running comes from the application tag R.id.isAppRunning, and a missing or non-Boolean tag
 * counts as not running.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Description:跳转中转页
 */

public class UriOpenActivity extends BaseActivity<MainActivityPresenter> {
    /**
     * The bare scheme with no path; a link equal to this only opens or raises the app.
     */
    public static final String UriOpenScheme_empty = "zhijin://";

    @Override
    public void initView(MainActivityPresenter presenter) {
        getData(getIntent());
    }

    /**
     * 页面复用时处理新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
    }

    private void getData(Intent intent) {
        try {
            String intentData = intent.getDataString();
            XSBCoreApplication xsbCoreApplication = XSBCoreApplication.getInstance();
            boolean isAppRunning = false;
            if (xsbCoreApplication!=null) {
                Object appRun = xsbCoreApplication.getTag(R.id.isAppRunning, false);
                if (appRun instanceof Boolean) {
                    isAppRunning = (boolean) appRun;
                }
            }


            // An empty data string, or one not starting with zhijin, leads straight to finish with
            // no routing.
            if (!TextUtils.isEmpty(intentData) && intentData.startsWith("zhijin")) {
                if (intentData.equals(UriOpenScheme_empty)) {
                    if (!isAppRunning) {//如果此时程序一点没有启动,点击直接进入首页
                        JumpUtils.activityJump(this, R.string.main_activity_path);
                    } else {//否则启动后台的首页
                        Activity activity = AppManager.getAppManager().currentActivity();
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        if (activity!=null&&am!=null){
                            // Raises the task of the app's current activity, with home behind it,
                            // instead of starting a new home screen.
                            am.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    }
                } else {//点击H5或者推送链接,替换为默认scheme后跳转
                    final String uriStr = getString(R.string.default_scheme) + intentData.substring("zhijin".length());
                    if (isAppRunning){
                        JumpUtils.activityJump(this, uriStr);
                    }else{
                        // When the app isn't running, the home screen opens first and the target
                        // opens 50 ms later, so the target is started after home.
                        JumpUtils.activityJump(this, R.string.main_activity_path);
                        //先进入首页,延迟50毫秒再跳转目标页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JumpUtils.activityJump(UriOpenActivity.this,uriStr);
                            }
                        },50);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; finish still runs below.
            e.printStackTrace();
        }
        // Finishing on every path keeps this hop screen off the back stack.
        finish();
    }
}
