/*
 * Wraps LocalBroadcastManager so an Activity can listen for one in-app broadcast action through a
 * callback and later drop that listener. A single lazily created instance maps each activity's
 * class name to the receiver it registered, and unregisterReceiver looks the receiver up there, so
 * registration must come before unregistration for that Activity class. sendBroadcast delivers an
 * intent, with an optional Bundle, only inside this app.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocalBroadcastHelper {
    /**
     * Keyed by canonical class name, so at most one receiver is stored per Activity class, and a
     * later registration from the same class replaces the stored entry.
     */
    private Map<String, BroadcastReceiver> receivers;
    private static LocalBroadcastHelper INSTANCE;


    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static LocalBroadcastHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocalBroadcastHelper();
        }
        return INSTANCE;
    }

    private LocalBroadcastHelper() {
        receivers = new HashMap<>();
    }

    public void registerReceiver(Context context, String broadcastAction, ReceiverCallback callback) {
        // Non-Activity contexts are ignored and nothing is registered.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        IntentFilter filter = new IntentFilter();
        //添加广播过滤条件
        filter.addAction(broadcastAction);
        CallbackReceiver receiver = new CallbackReceiver(callback);
        receivers.put(activity.getClass().getCanonicalName(), receiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        BroadcastReceiver receiver = receivers.remove(activity.getClass().getCanonicalName());
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 处理成功，发送广播
     *
     * @param context
     * @param data
     */
    public void sendBroadcast(Context context, String action, Bundle data) {
        Intent sendIntent = new Intent(action);
        if (data != null) {
            // The payload travels under the extra key "data"; with null data the intent carries
            // only the action.
            sendIntent.putExtra("data", data);
        }
        //使用LocalBroadcastManager，发出的广播只有当前应用程序能接收到
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(sendIntent);
    }


    public interface ReceiverCallback {
        void onBroadcast(Context context, Intent intent);
    }


    /**
     * Relays each received broadcast to its callback; the private constructor means only this
     * helper creates instances.
     */
    public class CallbackReceiver extends BroadcastReceiver {
        private ReceiverCallback callback;

        private CallbackReceiver(ReceiverCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onBroadcast(context, intent);
        }
    }

}
