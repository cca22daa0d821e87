/*
 * Releases one count of the splash activity's readyLatch when the permission request finishes.
 * Message 3 in SplashHandler releases another count.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.permission.RequestPermissionCallback;

class SplashPermissionCallback implements RequestPermissionCallback {
    final GalvaFenSplashActivity activity;

    SplashPermissionCallback(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish() {
        activity.readyLatch.countDown();
    }
}
