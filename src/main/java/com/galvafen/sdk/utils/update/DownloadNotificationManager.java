/*
 * Shows the update download as a progress notification instead of a dialog. init must be called
 * first, because it builds and posts the notification held in mNotificationCompat, which the
 * callback from getDownloadCallback later updates and cancels. On success the notification is
 * removed and the downloaded APK goes to the installer. On stop or failure the notification is
 * only removed.
 */
package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.graphics.Color;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

/**
 * Description: 下载静默通知
 */
public class DownloadNotificationManager {

    private static DownloadNotificationManager mDownloadNotificationManager;
    NotificationCompat mNotificationCompat;
    private final int XY_DOWNLOAD_NOTIFICATION_ID = 1000026;
    private final String CHANNEL_ID = "25";
    private final String CHANNEL_NAME = "galvafen";

    public DownloadNotificationManager() {
    }

    public static DownloadNotificationManager getInstance() {
        // Created on the first call, then the same instance is returned. Instances made through
        // the public constructor start with mNotificationCompat null until their own init runs.
        if (mDownloadNotificationManager == null) mDownloadNotificationManager = new DownloadNotificationManager();
        return mDownloadNotificationManager;
    }

    public void init() {
        // Posts the notification at progress 0 of 100, the same scale onProgress uses for later
        // updates.
        mNotificationCompat = new NotificationCompat.Builder()
                .setSmallIcon(getSmallIcon())
                .setContentTitle(DeviceUtils.App.getName(getActivity()) + "更新")
                .setColor(Color.parseColor("#04acff"))
                .setContentText(DeviceUtils.App.getName(getActivity()) + "正在更新")
                .setNotificationID(XY_DOWNLOAD_NOTIFICATION_ID)
                .setChannelID(CHANNEL_ID)
                .setChannelName(CHANNEL_NAME)
                .setProgress(100, 0, false)
                .build();
        mNotificationCompat.notifyNotification();
    }

    final Activity getActivity() {
        // The app name in the texts, the icon lookup and the installer all use the activity held
        // by CoreInnerSDK.
        return CoreInnerSDK.getInstance().getContext();
    }

    public DownLoader.DownLoadCallback getDownloadCallback() {
        return new DownLoader.DownLoadCallback() {
            @Override
            public void onStart(long size) {
                LogUtils.i("SilentDownloadCallback onStart size:" + size);
            }

            @Override
            public void onStop() {
                LogUtils.i("SilentDownloadCallback onStop");
                mNotificationCompat.cancel();
            }

            @Override
            public void onSuccess(String apkFileLocalPath) {
                LogUtils.i("SilentDownloadCallback onSuccess path:" + apkFileLocalPath);
                mNotificationCompat.cancel();
                DefaultPackageInstaller.installApk(getActivity(), apkFileLocalPath);
            }

            @Override
            public void onFail() {
                LogUtils.i("SilentDownloadCallback onFail");
                mNotificationCompat.cancel();
            }

            @Override
            public void onProgress(float load, long speed) {
                LogUtils.i("SilentDownloadCallback onProgress:" + load + "  downloadSpeed:" + speed);
                // load is a fraction of the download, so load 0.73 becomes progress 73 on the
                // 0–100 bar. Each call reposts the notification.
                int progress = (int) (100 * load);
                mNotificationCompat.updateProgress(100, progress, false);
            }
        };
    }


    private int getSmallIcon() {
        int xy_download_notification_icon = GalvaFenResourceUtils.getDrawable(getActivity(), "xy_download_notification_icon");
        // A lookup result above 0 is used as the icon. Otherwise the platform's default app icon
        // is used.
        return xy_download_notification_icon > 0 ? xy_download_notification_icon : android.R.drawable.sym_def_app_icon;
    }
}
