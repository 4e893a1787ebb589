// Stand-in for the TRS "TA" analytics SDK entry point (com.trs.ta.TAController): not rebuilt; events
// are only written to the log.
package com.trs.ta;

import android.content.Context;
import android.util.Log;

import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.util.Map;

public class TAController {
    private static final Recorder RECORDER = new Recorder();

    public static void init(Context context, TAConfigure config) {
    }

    public static Recorder getRecorder() {
        return RECORDER;
    }

    public static void setLocation(double latitude, double longitude) {
        Log.d("TA", "location " + latitude + "," + longitude);
    }

    public static class Recorder {
        public void onEvent(String eventId, Map<String, Object> params) {
            Log.d("TA", "event " + eventId + " " + params);
        }

        public void onEvent(TRSAccountEventType type, TRSUserAccount account) {
            Log.d("TA", "account " + type + " " + account.uid);
        }

        public void onPageStart(String page) {
            Log.d("TA", "page start " + page);
        }

        public void onPageEnd(String page, Map<String, Object> params) {
            Log.d("TA", "page end " + page + " " + params);
        }
    }
}
