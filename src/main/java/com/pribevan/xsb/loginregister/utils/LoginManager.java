/*
 * Ties an Activity's lifecycle to LocalBroadcastHelper so a result callback reaches the screen it
 * was set for. A caller stores a callback with setCallback. On an observed ON_CREATE, the
 * singleton registers it for a broadcast action picked by whether the login, bind-phone or
 * account-detail activity is starting. ON_DESTROY unregisters that activity and clears the action.
 * sendResult and sendPendingResult broadcast on the most recently registered action and do nothing
 * while none is set.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper.ReceiverCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginManager implements LifecycleObserver {
    private static final String LOGIN_ACTIVITY_NAME = LoginMainActivity.class.getCanonicalName();
    private static final String BIND_PHONE_ACTIVITY_NAME = BindPhoneNumberActivity.class.getCanonicalName();
    private static final String ACCOUNT_DETAIL_ACTIVITY_NAME = AccountDetailActivity.class.getCanonicalName();
    //绑定,登录,合并都可能会有回调
    public static final String BIND_RESULT_ACTION = "bind_result";
    public static final String MERGE_RESULT_ACTION = "merge_result";
    private ReceiverCallback resultCallback;
    private String broadcastAction;
    /**
     * Created eagerly, so getInstance needs no null check; the callback and action fields are
     * shared by every observed Activity.
     */
    private static LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public synchronized static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before the target Activity reaches ON_CREATE; the next observed ON_CREATE
     * consumes it, so it serves one screen only.
     */
    public void setCallback(ReceiverCallback callback) {
        resultCallback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(LifecycleOwner owner) {
        if (owner instanceof Activity) {
            if (resultCallback == null) {
                return;
            }
            registerForActivity((Activity) owner, resultCallback);
            // Cleared even when no activity class matched, so a callback never carries over to a
            // later Activity.
            resultCallback = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegister(LifecycleOwner owner) {
        if (!(owner instanceof Activity)) {
            return;
        }
        unregisterActivity((Activity) owner);
    }

    /**
     * 注册广播
     */
    private void registerForActivity(Activity context, ReceiverCallback callback) {
        // Matches the component's class name ignoring case. The bind-phone screen registers
        // nothing when opened with a non-empty loginRegisterFrom extra, which leaves
        // broadcastAction as it was; account detail shares the bind broadcast action.
        if (BIND_PHONE_ACTIVITY_NAME.equalsIgnoreCase(context.getComponentName().getClassName())) {
            String fromWhere=context.getIntent().getStringExtra(LoginRegisterKeys.loginRegisterFrom);
            if (!TextUtils.isEmpty(fromWhere)) {
                return;
            }
            broadcastAction = context.getString(R.string.loginregister_bindBroadcast);
            LocalBroadcastHelper.getInstance().registerReceiver(context, broadcastAction, callback);
        } else if (LOGIN_ACTIVITY_NAME.equalsIgnoreCase(context.getComponentName().getClassName())) {
            broadcastAction = context.getString(R.string.loginregister_loginBroadcast);
            LocalBroadcastHelper.getInstance().registerReceiver(context, broadcastAction, callback);
        } else if (ACCOUNT_DETAIL_ACTIVITY_NAME.equalsIgnoreCase(context.getComponentName().getClassName())) {
            broadcastAction = context.getString(R.string.loginregister_bindBroadcast);
            LocalBroadcastHelper.getInstance().registerReceiver(context, broadcastAction, callback);
        }
    }

    /**
     * 注销广播
     */
    private void unregisterActivity(Activity context) {
        // After any observed Activity is destroyed, sendResult calls are dropped until another
        // Activity registers.
        broadcastAction = null;
        LocalBroadcastHelper.getInstance().unregisterReceiver(context);
    }

    /**
     * 发送等待处理的请求
     */
    public void sendPendingResult(Activity context) {
        // Passes a null Bundle, so the broadcast carries the action with no "data" extra.
        sendResult(context, null);
    }

    public void sendResult(Activity context, Bundle data) {
        if (broadcastAction == null) {
            return;
        }
        LocalBroadcastHelper.getInstance().sendBroadcast(context, broadcastAction, data);
    }
}
