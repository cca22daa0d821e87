/*
 * Drives the in-app upgrade flow. The init method stores the upgrade info, builds the download
 * dialog, prepares the file downloader and registers activity lifecycle hooks. The updateApp
 * method shows that dialog when file permission is held, and otherwise shows a prompt that sends
 * the user to settings. When the user comes back with permission granted, the prompt is replaced
 * by the download dialog. Confirming the dialog starts the download, and progress goes to the
 * dialog for a forced update or to a notification otherwise. Call init before updateApp, because
 * both the dialog and mUpgrade are set only there.
 */
package com.galvafen.sdk.utils.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.common.manager.download.DownLoadConfig;
import com.galvafen.sdk.common.manager.download.FileDownLoadManager;
import com.galvafen.sdk.common.permission.PermissionManager;
import com.galvafen.sdk.common.utils.FileUtils;
import com.galvafen.sdk.model.bean.VariableSetting;

import java.io.File;

public class AppUpDateManger {
    /** 更新相关 */
    private static AppUpDateManger mAppUpDateManger = null;
    private VariableSetting.Upgrade mUpgrade;
    DownloadDialog downloadDialog;
    AlertDialog askFileDialog;
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static AppUpDateManger getInstance() {
        if (mAppUpDateManger == null) {
            mAppUpDateManger = new AppUpDateManger();
        }
        return mAppUpDateManger;
    }
    /**
     * Each call builds a new dialog and runs iniActivityLife again, which adds another lifecycle
     * listener.
     */
    public void init(VariableSetting.Upgrade upgrade){
        mUpgrade = upgrade;
         // The buttonClickCallback field initializer has already run at construction, so the
         // dialog receives a non-null callback.
         downloadDialog = new DownloadDialog(CoreInnerSDK.getInstance().getContext(), upgrade, buttonClickCallback);
         FileDownLoadManager.getInstance().init(CoreInnerSDK.getInstance().getContext());
         iniActivityLife();
    }

    private void iniActivityLife(){
        ActivityCallbackAdapter activityCallbackAdapter = new ActivityCallbackAdapter(){

            @Override
            public void onPause() {
                super.onPause();
                // Pausing and resuming the downloader with the activity keeps the transfer in step
                // with the app's lifecycle.
                FileDownLoadManager.getInstance().onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                FileDownLoadManager.getInstance().onResume();
                // Handles the return from the settings page. If the prompt is still showing and
                // permission is now granted, the prompt is replaced by the download dialog. If
                // permission is still missing, the prompt stays open because it cannot be
                // cancelled.
                if (askFileDialog != null && askFileDialog.isShowing()){
                    boolean hasPermission = PermissionManager.getInstance().hasFilePermission();
                    if (hasPermission){
                        askFileDialog.dismiss();
                        if (downloadDialog != null && !downloadDialog.isShowing()){
                            downloadDialog.show();
                        }
                    }
                }
            }
        };
        CoreInnerSDK.getInstance().addListener(IActivityCallback.class, activityCallbackAdapter);
    }

    public void updateApp(){
        boolean hasPermission = PermissionManager.getInstance().hasFilePermission();
        if (hasPermission){
            downloadDialog.show();
        }else{
            askFileDialog = new AlertDialog.Builder(CoreInnerSDK.getInstance().getContext())
                    .setTitle("更新提示")
                    .setMessage("游戏已更新版本，更新应用需要存储权限，请跳转到应用设置页面进行设置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // Replacing the button's listener after show() skips AlertDialog's dismiss-on-click.
            // The prompt therefore stays up while the user goes to settings, and onResume
            // dismisses it later.
            Button positiveButton = askFileDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().goToAppSettingPage();
                }
            });
        }
    }

    private DownloadDialog.IButtonClick buttonClickCallback = new DownloadDialog.IButtonClick() {
        @Override
        public void onPositive() {
           // Starts the transfer first, then tells the dialog to change its status display.
           startDownloadUpdateApp();
           downloadDialog.statusCalculatedData();
        }
    };


    public void startDownloadUpdateApp(){
        DownLoadConfig config = new DownLoadConfig();
        String savePath = getSavePathBySetting();
        config.setSavePath(savePath);
        config.setDownloadUrl(mUpgrade.getDownload());
        // Only the value 1 routes progress to the dialog. Any other value initializes the
        // notification manager on every download and reports progress there.
        if(mUpgrade.getIsForce() == 1){
            config.setCallback(downloadDialog.getDownloadCallback());//弹框显示下载进度
        }else{
            DownloadNotificationManager.getInstance().init();
            config.setCallback(DownloadNotificationManager.getInstance().getDownloadCallback()); //通知栏显示下载进度
        }
        FileDownLoadManager.getInstance().startDownload(config);
    }

    /**
     * Example: with versionCode 12, the path is the download directory followed by "/game_12.apk".
     * The same version therefore always maps to the same file.
     */
    private String getSavePathBySetting() {
        String downloadDir = FileUtils.getDownloadDir(CoreInnerSDK.getInstance().getContext());
        return downloadDir + File.separator + "game_" + mUpgrade.getVersionCode() + ".apk";
    }


}
