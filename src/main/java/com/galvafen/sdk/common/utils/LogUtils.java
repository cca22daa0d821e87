/*
 * Android logging under one fixed tag; String.valueOf turns a null message into "null", and the
 * Throwable overloads log the stack trace as well.
 */
package com.galvafen.sdk.common.utils;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class LogUtils {

    private static final String TAG = "GalvaFenSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Uses the throwable's toString as the message and also logs its stack trace.
     */
    public static void e(Throwable tr) {
        Log.e(TAG, String.valueOf(tr), tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
