/*
 * Stand-in for the Tencent push SDK (the push service is not reachable here): keeps the
 * configuration values the app sets.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts each setting into a shared static map under a fixed key and ignores the context;
 * XGPushManager here reads the Mi app id back from that map to build its token.
 */
public class XGPushConfig {

    static final Map<String, Object> values = new HashMap<>();

    public static void enableDebug(Context context, boolean debug) {
        values.put("debug", debug);
    }

    public static void setMiPushAppId(Context context, String appId) {
        values.put("miAppId", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        values.put("miAppKey", appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        values.put("mzAppId", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        values.put("mzAppKey", appKey);
    }

    public static void setOppoPushAppId(Context context, String appId) {
        values.put("oppoAppId", appId);
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        values.put("oppoAppKey", appKey);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        values.put("otherPush", enable);
    }
}
