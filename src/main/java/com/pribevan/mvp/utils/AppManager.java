/*
 * Keeps a process-wide, synchronized list of live activities. Code without a screen reference can
 * use it to reach the newest screen or to close screens by class or all at once. appExit finishes
 * everything and then kills the process.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first (the base activity adds itself in onCreate and removes
 * itself in onDestroy).
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * The newest activity is last. Adds are not checked for duplicates, so an activity added twice
     * stays in the list until it is removed twice.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest activity, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity of the class. */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy so that removals caused by finishing screens cannot change the list
        // during the loop. Matching is by exact class, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once, so currentActivity returns null even before the finished
        // screens reach onDestroy.
        activities.clear();
    }

    /** Closes every screen and ends the process. */
    public void appExit(Context context) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
