/*
 * Starts the game's main activity once the splash has finished. run reads a class name from the
 * app's metadata under the splash activity's key, loads that class, opens it with an Intent and
 * finishes the splash activity.
 */
package com.galvafen.sdk;

import android.content.Intent;

import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;

class MainActivityLauncher implements Runnable {
    final GalvaFenSplashActivity activity;

    MainActivityLauncher(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Class<?> clazz;
        try {
            String gameMainActivity = DeviceUtils.App.getMateData(activity.getApplicationContext(), activity.mainActivityMetaKey);//从配置中读取游戏主activity
            LogUtils.i("main activity name " + gameMainActivity);
            clazz = Class.forName(gameMainActivity);
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            // Any failure, such as metadata naming a class that cannot be loaded, is logged and
            // the process exits.
            LogUtils.e(e);
            System.exit(0);
        }
    }
}
