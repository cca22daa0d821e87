package com.galvafen.sdk;

import android.os.Handler;
import android.os.Message;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

/**
 * Splash sequence: 1 fades out the flash screen, 2 shows the health advice, 3 releases one count
 * of readyLatch after the health-advice delay.
 */
class SplashHandler extends Handler {
    final GalvaFenSplashActivity activity;

    SplashHandler(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.startAlphaAnimation(1, 0);//淡出闪屏
            // The fade-length delay lets the fade-out run before the image is swapped.
            activity.handler.sendEmptyMessageDelayed(2, activity.fadeDurationMs);
        } else if (msg.what == 2) {
            int resId = GalvaFenResourceUtils.getDrawable(activity, activity.healthAdviceResName);
            activity.splashView.setBackgroundResource(resId);
            activity.startAlphaAnimation(0, 1);//淡入健康忠告
            activity.handler.sendEmptyMessageDelayed(3, activity.healthAdviceDelayMs);
        } else if (msg.what == 3) {
            activity.readyLatch.countDown();
        }
    }
}
