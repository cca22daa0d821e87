/*
 * Shows an app-update prompt as a dialog, then turns it into a download progress view and finally
 * an install button as a download runs. The caller shows the dialog, gets the confirm click
 * through IButtonClick, calls statusCalculatedData to switch to the progress layout, and hands the
 * callback from getDownloadCallback to a DownLoader. That callback drives the same views. onStart
 * stores the size that onProgress needs, onStop and onFail return to the prompt layout, and
 * onSuccess shows the install button and starts installing. When the upgrade's isForce is 1 the
 * dialog cannot be cancelled or closed from its buttons.
 */
package com.galvafen.sdk.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.model.bean.VariableSetting;

import java.math.BigDecimal;

public class DownloadDialog extends Dialog implements View.OnClickListener {

    private TextView tv_Desc;
    TextView tv_downloadPercent;
    TextView tv_downloadSize;
    private Button bt_Cancel;
    private Button bt_confirm;
    private ImageView iv_updateLogo;
    View downloadLayer;
    Context mContext;
    Button bt_install;
    View mContentBottomLayer;
    ProgressBar pb_progressBar;
    String installApkPath;
    /**
     * Holds the byte count passed to onStart, and onProgress reads it for the size text, so it
     * keeps this initial value until onStart has run.
     */
    long totalSize = Long.MIN_VALUE;
    private IButtonClick mButtonClick;
    private VariableSetting.Upgrade mUpgrade;

    /**
     * initView must run before initData, because initData attaches listeners to the views that
     * initView looks up and fills them.
     */
    public DownloadDialog(Context context, VariableSetting.Upgrade upgrade, IButtonClick mButtonClick) {
        super(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
        this.mContext = context;
        this.mUpgrade = upgrade;
        this.mButtonClick = mButtonClick;
        initView();
        initData();
    }

    private void initData() {
        bt_Cancel.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        bt_install.setOnClickListener(this);
        // A forced upgrade (isForce of 1) hides the cancel button and blocks back-key and
        // outside-touch dismissal, so confirm is the only way forward.
        if (mUpgrade.getIsForce() == 1) {
            bt_Cancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        tv_Desc.setText(mUpgrade.getDesc());
        pb_progressBar.setMax(100);
    }

    private void initView() {
        setContentView(GalvaFenResourceUtils.getLayout(mContext, "xy_dialog_download_view"));
        tv_Desc = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_view_desc"));
        downloadLayer = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_layer_middle"));
        pb_progressBar = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_view_progressbar"));
        tv_downloadPercent = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_percent"));
        tv_downloadSize = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_file_size"));
        bt_Cancel = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_btn_cancel"));
        bt_confirm = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_btn_confirm"));
        mContentBottomLayer = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_layer_bottom"));
        bt_install = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_btn_install"));
        iv_updateLogo = findViewById(GalvaFenResourceUtils.getId(mContext, "xy_dialog_download_layer_top"));
    }

    public DownLoader.DownLoadCallback getDownloadCallback() {
        return new DownLoader.DownLoadCallback() {
            @Override
            public void onStart(long size) {
                totalSize = size;
            }

            @Override
            public void onStop() {
                statusRestart();
            }

            @Override
            public void onSuccess(String path) {
                // The install button stays visible with the stored path, so onClick can start
                // installation again later.
                bt_install.setVisibility(View.VISIBLE);
                mContentBottomLayer.setVisibility(View.GONE);
                downloadLayer.setVisibility(View.GONE);
                installApkPath = path;
                DefaultPackageInstaller.installApk(mContext, installApkPath);
            }

            @Override
            public void onFail() {
                statusRestart();
            }

            @Override
            public void onProgress(float load, long speed) {
                // load is a fraction where 1 means done. For example, load 0.456 gives p = 45,
                // because the cast drops the fraction.
                int p = (int) (load * 100);
                pb_progressBar.setProgress(p);
                tv_downloadPercent.setText(p + "%");
                // The downloaded size comes from the whole percent, not from counted bytes. With
                // totalSize 20,971,520 and p 45 it is 9,437,184 bytes, shown as "9.0MB/20.0MB".
                tv_downloadSize.setText(bytes2kb(totalSize * p / 100) + "/" + bytes2kb(totalSize));
            }

        };
    }

    /**
     * Switches to the downloading layout with a zeroed bar and hint texts, and hides the buttons
     * and description. The callback never shows the progress area itself, so this must be called
     * before progress updates become visible.
     */
    public void statusCalculatedData() {
        downloadLayer.setVisibility(View.VISIBLE);
        pb_progressBar.setProgress(0);
        tv_downloadPercent.setText(GalvaFenResourceUtils.getString(mContext, "xy_download_percent_hint"));
        tv_downloadSize.setText(GalvaFenResourceUtils.getString(mContext, "xy_download_precess_hint"));
        mContentBottomLayer.setVisibility(View.GONE);
        bt_install.setVisibility(View.GONE);
        iv_updateLogo.setImageResource(GalvaFenResourceUtils.getDrawable(mContext, "xy_icon_upgrade_downloading"));
        tv_Desc.setVisibility(View.GONE);
    }

    /**
     * Returns to the prompt layout and clears progress, so a stopped or failed download can be
     * started again from confirm. An empty description is replaced with a built-in prompt text.
     */
    public void statusRestart() {
        downloadLayer.setVisibility(View.GONE);
        mContentBottomLayer.setVisibility(View.VISIBLE);
        tv_Desc.setVisibility(View.VISIBLE);
        tv_Desc.setText("".equals(mUpgrade.getDesc()) ? "发现新版本,请下载更新" : mUpgrade.getDesc());
        iv_updateLogo.setImageResource(GalvaFenResourceUtils.getDrawable(mContext, "xy_icon_upgrade_prompt"));
        bt_install.setVisibility(View.GONE);
        pb_progressBar.setProgress(0);
        tv_downloadPercent.setText(GalvaFenResourceUtils.getString(mContext, "xy_download_percent_hint"));
        tv_downloadSize.setText(GalvaFenResourceUtils.getString(mContext, "xy_download_precess_hint"));
    }

    @Override
    public void onClick(View v) {
        if (v == bt_Cancel) {
            dismiss();
        } else if (v == bt_confirm) {
            // onPositive runs first, and the dialog is dismissed only for optional upgrades, so a
            // forced upgrade stays open for the progress view.
            mButtonClick.onPositive();
            if (mUpgrade.getIsForce() != 1) {
                dismiss();
            }
        } else if (v == bt_install) {
            DefaultPackageInstaller.installApk(mContext, installApkPath);
        }
    }

    /**
     * Divides by 1,048,576 to two decimals, rounding up, and returns megabytes only when the
     * result is above 1. For example, 512,000 bytes gives 0.49, so it returns "500.0KB". Exactly
     * 1,048,576 bytes gives 1.00, which is not above 1, so it returns "1024.0KB".
     */
    final String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        if (returnValue > 1)
            return (returnValue + "MB");
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnValue + "KB");
    }

    @Override
    public void show() {
        super.show();
        // The toast appears whenever isConnectWIFI is false, which includes having no active
        // network or the check throwing.
        if (!isConnectWIFI()) {
            Toast.makeText(getContext(), "请注意,您正在使用移动流量数据", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isConnectWIFI() {
        boolean isWifi = false;
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Only an active network of type Wi-Fi counts. A null network or any exception leaves
            // the result false.
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifi;
    }

    public interface IButtonClick {
        void onPositive();
    }
}
