/*
 * Logs the full stack trace of any uncaught exception, then hands the exception on to the default
 * handler that was in place when install ran; install must be called first, because
 * uncaughtException uses that stored handler.
 */
package com.galvafen.gamedata.utils;

import com.galvafen.sdk.common.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private static CrashLogHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashLogHandler getInstance() {

        if (instance == null) {

            instance = new CrashLogHandler();
        }
        return instance;
    }

    public void install() {

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        LogUtils.e(getStackTrace(ex));
        defaultHandler.uncaughtException(thread, ex);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // 导出异常的调用栈信息
        Throwable cause = t.getCause();
        // 这里是循环打印的异常栈信息
        while (cause != null) {
            // Each cause is printed again as its own full trace after the top-level one, even
            // though Throwable.printStackTrace already ends with a Caused by chain.
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String result = sw.toString();
        pw.close();
        return result;
    }

}
