/*
 * Closes each non-null argument in order and logs any exception, so one failure does not stop the
 * rest from closing.
 */
package com.galvafen.sdk.common.utils;

import java.io.Closeable;

public class IOUtils {

    /** 静默关闭 */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }
}
