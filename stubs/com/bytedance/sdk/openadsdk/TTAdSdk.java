/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 * Init keeps the config; loads fail until an app id has been given.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    static volatile TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
