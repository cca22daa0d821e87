/*
 * Shows toasts for a caller's Activity, short or long, from a string or a string resource. Each
 * public method picks the duration and delegates to a private overload. That overload does nothing
 * for a null Activity and takes the Activity's Application as the toast context, so the queued
 * task holds no reference to the Activity. It then hands the task to AndroidUiExecutorUtils to
 * run.
 */
package com.galvafen.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

/**
 * 自定义Toast
 */
public class GalvaFenToast {

    public GalvaFenToast() {
    }

    private static void showToast(Activity context, String text, int duration) {
        if (null != context) {
            Application appContext = context.getApplication();
            AndroidUiExecutorUtils.execute(new TextToastTask(appContext, text, duration));
        }
    }

    private static void showToast(Activity context, int resId, int duration) {
        if (null != context) {
            Application appContext = context.getApplication();
            AndroidUiExecutorUtils.execute(new ResToastTask(appContext, resId, duration));
        }
    }

    public static void showToastShort(Activity context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Activity context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Activity context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Activity context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }
}
