/*
 * With no arguments the loop is skipped and the result is false; a null array itself returns true.
 */
package com.galvafen.sdk.common.utils;

public class StringUtils {

    /**
     * 任一参数为null或空串时返回true
     */
    public static boolean isEmpty(CharSequence... values) {
        if (values == null) {
            return true;
        }
        for (CharSequence value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
