/*
 * Debug logging for the socket package; a null message logs as "null".
 */
package com.galvafen.sdk.common.socket.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
