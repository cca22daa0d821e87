/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    /**
     * Shows nothing here; the Pangle SDK plays a full-screen video.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
    }
}
