/*
 * Emptiness check for collections that counts null as empty.
 */
package com.galvafen.sdk.common.utils;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
