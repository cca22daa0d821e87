/*
 * Remembers the last activity passed to setActivity without keeping it alive.
 */
package com.galvafen.sdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 持有当前 Activity（弱引用）
 */
public class ContextUtils {

    private static final ContextUtils instance = new ContextUtils();
    /**
     * Starts empty, so getContext returns null before setActivity, and again once the activity is
     * collected.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static ContextUtils getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getContext() {
        return activityRef.get();
    }
}
