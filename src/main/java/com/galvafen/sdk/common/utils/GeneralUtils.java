/*
 * getUUID strips the dashes, leaving 32 hex digits; SESSION_ID is drawn once, when the class
 * loads.
 */
package com.galvafen.sdk.common.utils;

import java.util.UUID;

public class GeneralUtils {

    /** 进程内唯一的会话ID */
    private static final String SESSION_ID = getUUID();

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
