/*
 * Stand-in for the maker's region (district) data SDK, which the login screen asks for its offline
 * region index. Not rebuilt: no region service exists here, so a request fails (code -1) and the
 * offline copy stays empty, which the caller treats as "try again later".
 */
package com.zjrb.district;

import android.os.Handler;
import android.os.Looper;

import com.zjrb.district.callback.DistrictIndexCallback;

public final class DistrictManager {
    private static final DistrictManager INSTANCE = new DistrictManager();
    private String offlineData;

    public static DistrictManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getOfflineData() {
        return offlineData;
    }

    public synchronized void saveOfflineData(String data) {
        offlineData = data;
    }

    public static void requestDistrictIndex(final DistrictIndexCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "no region service");
            }
        });
    }
}
