/*
 * Runs one AMap location request at a time and passes its outcome to every registered listener.
 * startLocation sets the locating flag, builds a new client on the application context and starts
 * it. The first callback clears the flag, destroys the client, stores a successful fix in the
 * shared static newLocation and then calls each listener. Listeners sit in a copy-on-write list,
 * so they can add or remove themselves during the callback loop.
 */
package com.pribevan.mvp.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One-shot AMap location. The last good fix stays in newLocation; every result goes to the
 * registered listeners (the base screens whose isOnCallBackLocation() is true), with a null
 * location when there is no fix.
 */
public class LocationUtils {
    /** The last successful fix, or null. */
    public static AMapLocation newLocation;
    /**
     * True from startLocation until the client's first callback, which keeps two requests from
     * overlapping.
     */
    private static boolean locating;
    private static final List<LocationListener> listeners = new CopyOnWriteArrayList<>();

    public static boolean isLocationIng() {
        return locating;
    }

    public static void addListener(LocationListener listener) {
        // The contains check keeps a listener that registers twice from being called twice for one
        // result.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts a fix unless one is running. */
    public static void startLocation(Context context) {
        if (locating || context == null) return;
        locating = true;
        // The application context is passed instead of the caller's, so the client keeps no
        // reference to the calling screen through this argument.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The flag is cleared and the client destroyed before the listeners run, so a
                // listener may call startLocation again and get a new request.
                locating = false;
                client.onDestroy();
                // A null result counts as error code -1. Any nonzero code leaves newLocation at
                // the previous fix, and listeners get a null location with that code.
                int errorCode = location == null ? -1 : location.getErrorCode();
                if (errorCode == 0) newLocation = location;
                for (LocationListener listener : listeners) {
                    listener.onLocationCallBack(errorCode == 0 ? location : null, errorCode);
                }
            }
        });
        client.startLocation();
    }

    public interface LocationListener {
        void onLocationCallBack(AMapLocation location, int errorCode);
    }
}
