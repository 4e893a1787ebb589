/*
 * Wraps one private SharedPreferences file behind a singleton tied to the application context. put
 * picks the typed setter from the value's class and writes with apply, and the getters read with a
 * default supplied by the caller.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's settings store (one SharedPreferences file).
 */
public class SPUtil {
    private static final String FILE = "xsb_sp";
    /**
     * get() rebuilds this whenever the application instance differs from the one it was created
     * with.
     */
    private static SPUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil get() {
        Context app = XSBCoreApplication.getInstance();
        // The comparison is by identity with XSBCoreApplication.getInstance(), so a different
        // application object gets a new wrapper over the same file name.
        if (instance == null || instance.context != app) instance = new SPUtil(app);
        return instance;
    }

    /** Stores a Boolean, Integer, Long or Float as such, anything else as its string. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Only the four listed boxed types keep their type. A Double or Short falls through to
        // putString, so put("k", 1.5d) stores "1.5" and has to be read back with getString.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the value, but the put reports no failure.
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        // A key stored with another type, such as an Integer from put, makes SharedPreferences
        // throw ClassCastException here instead of returning def.
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
