// Stand-in for the AMap location SDK's client (not served by any registry). There is no location
// service here: startLocation always answers, on the main thread, with a failed fix ("no fix").
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final int ERROR_NO_FIX = 12;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "no location service"));
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
