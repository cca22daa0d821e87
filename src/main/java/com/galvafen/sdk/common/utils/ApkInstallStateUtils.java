/*
 * Works out whether the app is newly installed, reinstalled under another package id, or upgraded.
 * It compares a JSON snapshot of the current app against the snapshot saved in shared preferences
 * under a caller-chosen key. getApkMetaInfo builds the snapshot from the version code, package
 * name and package id. getInstallStatusByKey writes a new snapshot back only when it returns NEW,
 * COVER or UPGRADE.
 */
package com.galvafen.sdk.common.utils;

import android.app.Activity;

import com.galvafen.sdk.common.bean.InstallStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于根据缓存和APK包对比来分析APK的一个安装状态
 */
public class ApkInstallStateUtils {


    /**
     * 返回APK的安装状态
     *
     * @param bufferKey 存储在SP中的key 不能重复
     * @param mActivity Activity
     * @return 安装状态，取值见 InstallStatus
     */
    public static int getInstallStatusByKey(String bufferKey, Activity mActivity) {
        int state;
        JSONObject metaInfo = getApkMetaInfo(mActivity);

        // The first call for a key stores the snapshot and returns NEW, so each key reports NEW
        // once per stored preferences.
        if (!GalvaFenSharedPUtils.contains(mActivity, bufferKey)) {
            GalvaFenSharedPUtils.putString(mActivity, bufferKey, String.valueOf(metaInfo));
            state = InstallStatus.NEW;
        } else {
            try {
                String bufferMetaInfoString = GalvaFenSharedPUtils.getString(mActivity, bufferKey, "");
                JSONObject bufferMetaInfo = new JSONObject(bufferMetaInfoString);

                LogUtils.i("metaInfo:" + metaInfo + ", bufferMetaInfo:" + bufferMetaInfo);

                // COVER needs pid and ver_code in both snapshots, differing pids and a higher
                // current ver_code. For example, stored {pid 1, ver_code 5} and current {pid 3,
                // ver_code 6} give COVER.
                if (!metaInfo.isNull("pid") && !metaInfo.isNull("ver_code") && !bufferMetaInfo.isNull("pid") && !bufferMetaInfo.isNull("ver_code") && !metaInfo.get("pid").equals(bufferMetaInfo.get("pid")) && metaInfo.getInt("ver_code") > bufferMetaInfo.getInt("ver_code")) {
                    GalvaFenSharedPUtils.putString(mActivity, bufferKey, metaInfo.toString());
                    return InstallStatus.COVER;
                }

                // UPGRADE needs the same pid and a higher ver_code, for example pid 1 with
                // ver_code going from 5 to 6.
                if (!metaInfo.isNull("pid") && !metaInfo.isNull("ver_code") && !bufferMetaInfo.isNull("pid") && !bufferMetaInfo.isNull("ver_code") && metaInfo.get("pid").equals(bufferMetaInfo.get("pid")) && metaInfo.getInt("ver_code") > bufferMetaInfo.getInt("ver_code")) {
                    GalvaFenSharedPUtils.putString(mActivity, bufferKey, metaInfo.toString());
                    return InstallStatus.UPGRADE;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                state = InstallStatus.DEFAULT;
            }
            // Reached when neither rule matched or parsing failed. The stored snapshot is kept, so
            // a same or lower ver_code changes nothing.
            state = InstallStatus.DEFAULT;
        }
        return state;
    }


    /**
     * On JSONException this returns an empty object, which fails every isNull check above, so the
     * status becomes DEFAULT.
     */
    private static JSONObject getApkMetaInfo(Activity mActivity) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver_code", DeviceUtils.App.getVersionCode(mActivity));
            object.put("ver_name", DeviceUtils.App.getPackageName(mActivity));
            object.put("pid", DeviceUtils.App.AssetPropConfig.PACKAGE_ID(mActivity));
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        return object;
    }
}
