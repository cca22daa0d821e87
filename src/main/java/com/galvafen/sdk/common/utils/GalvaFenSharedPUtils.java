/*
 * Static accessors for one private SharedPreferences file, opened by name through the given
 * context on each call. Writes use apply(), so they update the in-memory values at once and reach
 * disk asynchronously, with no success result. Change listeners are registered on the same
 * preferences.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences，所有数据存放在同一个文件中
 */
public class GalvaFenSharedPUtils {

    private static final String FILE_NAME = "galvafen_sdk";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the default when the key is absent; a key stored with another type makes getString
     * throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return get(context).contains(key);
    }

    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }

    /**
     * SharedPreferences keeps only a weak reference to a registered listener, so the caller must
     * hold the listener strongly or it may stop receiving changes.
     */
    public static void addChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        get(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void removeChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        get(context).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
