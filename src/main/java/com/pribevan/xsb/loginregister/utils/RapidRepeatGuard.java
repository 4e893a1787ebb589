/*
 * Reports whether a call repeats one from the same source line within a time window. isRapidRepeat
 * derives the caller's class and line from the stack trace and keeps the last accepted time per
 * key in a 15-entry LRU cache of soft references. It returns true when the new call falls inside
 * the interval. If no caller key is found, one static timestamp shared by all callers is used.
 * Times come from SystemClock.uptimeMillis, so wall-clock changes do not affect them.
 */
package com.pribevan.xsb.loginregister.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class RapidRepeatGuard {
    /**
     * Fallback timestamp starting at 0, so the first fallback call returns false once uptime
     * reaches the interval.
     */
    private static long lastCallTime;

    private long timestamp;//上一次点击的时间

    protected RapidRepeatGuard(long new_timestamp) {
        timestamp = new_timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long newTimestamp) {
        this.timestamp = newTimestamp;
    }

    private static final long DEFAULT_INTERVAL = 500L;
    private static final int CACHE_SIZE = 15;

    /**
     * Call sites beyond 15 are evicted least recently used first, and soft references may be
     * cleared under memory pressure; either way the next call from that site counts as a first
     * call.
     */
    private static final LruCache<String, SoftReference<RapidRepeatGuard>> CACHE =
            new LruCache<String, SoftReference<RapidRepeatGuard>>(CACHE_SIZE);

    private static ReferenceQueue<RapidRepeatGuard> REF_QUEUE =
            new ReferenceQueue<RapidRepeatGuard>();

    private static RapidRepeatGuard findEntry(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }

        SoftReference<RapidRepeatGuard> ref = CACHE.get(cacheKey);
        if (ref == null || ref.get() == null) {
            return null;
        } else {
            return ref.get();
        }
    }

    /**
     * Updates and rewraps an existing entry, otherwise creates one; each new SoftReference is
     * registered with REF_QUEUE.
     */
    @SuppressWarnings({"unchecked", "cast"})
    private static SoftReference<RapidRepeatGuard> obtainRef(RapidRepeatGuard item, long new_timestamp) {

        // Reuse a collected entry from the queue when no cached one exists
        if (item == null) {
            Reference<? extends RapidRepeatGuard> deadItem = REF_QUEUE.poll();
            if (deadItem != null) {
                item = deadItem.get();
            }
        }

        if (item == null) {
            item = new RapidRepeatGuard(new_timestamp);
        } else {
            item.setTimestamp(new_timestamp);
        }

        return new SoftReference<RapidRepeatGuard>(item, REF_QUEUE);
    }

    /**
     * Returns true if function is called more than once before {@link #DEFAULT_INTERVAL}
     */
    public static boolean isRapidRepeat() {
        return isRapidRepeat(DEFAULT_INTERVAL);
    }

    public static boolean isRapidRepeat(long intervalMillis) {

        final long uptimeMillis = SystemClock.uptimeMillis();
        RapidRepeatGuard item;
        String cacheKey = null;

        String guardClsName = RapidRepeatGuard.class.getName();

        try {
            StackTraceElement[] stacktraces = Thread.currentThread().getStackTrace();
            boolean isHit = false;
            for (StackTraceElement ste : stacktraces) {
                if (isHit) {
                    if (!guardClsName.equals(ste.getClassName())) {
                        cacheKey = ste.getClassName() + ste.getLineNumber();
                        break;
                    }
                } else {
                    if (guardClsName.equals(ste.getClassName())) {
                        isHit = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(cacheKey)) {
            item = findEntry(cacheKey);
            if (item != null) {
                long diff = uptimeMillis - item.getTimestamp();
                // With interval 500, a call accepted at 1000 leaves 1000 stored. A call at 1300
                // has diff 300, returns true and keeps 1000. A call at 1600 has diff 600, passes
                // and stores 1600.
                if (diff < intervalMillis) {
                    return true;
                }
            }
            CACHE.put(cacheKey, obtainRef(item, uptimeMillis));
        } else {
            if (uptimeMillis - lastCallTime < intervalMillis) {
                return true;
            } else {
                lastCallTime = uptimeMillis;
            }
        }

        return false;
    }

}
