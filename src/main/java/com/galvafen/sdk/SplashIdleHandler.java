/*
 * Starts the splash sequence when the main queue first goes idle. If the flash-screen drawable is
 * usable, it is shown and message 1 is scheduled after splashDurationMs. Otherwise message 2 is
 * sent at once, going straight to the health advice.
 */
package com.galvafen.sdk;

import android.os.MessageQueue;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class SplashIdleHandler implements MessageQueue.IdleHandler {
    final GalvaFenSplashActivity activity;

    SplashIdleHandler(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        int resId = GalvaFenResourceUtils.getDrawable(activity, activity.flashScreenResName);
        if (activity.isDrawableAvailable(resId)) {//闪屏图可用时先展示闪屏，否则直接进入健康忠告
            activity.splashView.setBackgroundResource(resId);
            activity.handler.sendEmptyMessageDelayed(1, activity.splashDurationMs);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
        // Returning false removes this idle handler, so it runs only once.
        return false;
    }
}
