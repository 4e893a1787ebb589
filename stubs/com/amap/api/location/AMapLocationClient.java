// Stand-in for the AMap location SDK's client (not served by any registry). There is no location
// service here: startLocation answers, on the main thread, with the fix a test set by setFix, else
// with a failed fix ("no fix").
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final int ERROR_NO_FIX = 12;
    private static AMapLocation fix;
    private AMapLocationListener listener;

    /** The fix the next locations answer with (null: none); only a test's own call sets it. */
    public static void setFix(AMapLocation location) {
        fix = location;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Answers once only; the SDK client keeps sending fixes at intervals until stopLocation unless
     * its option asks for a single fix.
     */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(fix != null ? fix : new AMapLocation(ERROR_NO_FIX, "no location service"));
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
