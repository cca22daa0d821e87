/*
 * On the main thread the runnable finishes before execute returns; from other threads it is queued
 * and runs later.
 */
package com.galvafen.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务：已在主线程时直接执行，否则投递到主线程
 */
public class AndroidUiExecutorUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
