/*
 * Holds a process-wide map of device and app identifiers that the report builders read by key.
 * getInstance fills it once from Build, DeviceUtils, the asset config and GalvaFenGameData's
 * config params, and on each later call it refreshes only the OAID. The typed getters convert
 * stored values to long, String or int with a fallback. The key constants are the map's keys, but
 * getInstance fills only some of them.
 */
package com.galvafen.gamedata.utils;

import android.os.Build;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.util.HashMap;

/**
 * Extends a raw HashMap, so entries can be of any type and any caller can put or overwrite keys.
 */
public class DeviceInfo extends HashMap {

    private static DeviceInfo instance = null;
    public final static String imeiKey = "data_key_imei";
    public final static String macKey = "data_key_mac";
    public final static String androidIdKey = "data_key_android_id";
    public final static String ipAddressKey = "data_key_ipa_address";
    public final static String gameAppIdKey = "data_key_game_app_id";

    public final static String channelMasterIdKey = "data_key_channel_master_id";
    public final static String packageIdKey = "data_key_package_id";
    public final static String channelIdKey = "data_key_channel_id";
    public final static String devicesIdKey = "data_key_devices_id";
    public final static String versionNameKey = "data_key_version_name";

    public final static String versionCodeKey = "data_key_version_code";

    public final static String sdkVersionKey = "data_key_sdk_version";
    public final static String apiVersionKey = "data_key_api_version";
    public final static String packageNameKey = "data_key_package_name";

    public final static String aidKey = "data_key_aid";
    public final static String midKey = "data_key_mid";
    public final static String tidKey = "data_key_tid";
    public final static String mnKey = "data_key_mn";

    /**
     * getInstance never sets these two keys, nor ipAddressKey or timeOffsetKey, so readers get
     * their default unless other code puts them.
     */
    public final static String gpuRenderKey = "data_key_gpu_render";
    public final static String gpuVendorKey = "data_key_gpu_vendor";

    public final static String deviceManufacturerKey = "data_key_device_manufacturer";
    public final static String deviceDetKey = "data_key_device_det";
    public final static String deviceOsKey = "data_key_device_os";
    public final static String timeOffsetKey = "data_key_time_offset";
    public final static String oaidKey = "data_key_oaid";

    /**
     * The first call reads every value from Build, DeviceUtils and GalvaFenGameData. Later calls
     * return that same snapshot and do not read those values again. The context and config params
     * must already be available by then.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
            instance.put(DeviceInfo.deviceManufacturerKey, Build.MANUFACTURER);
            instance.put(DeviceInfo.deviceDetKey, Build.MODEL);
            instance.put(DeviceInfo.deviceOsKey, Build.VERSION.RELEASE);
            // The aid, mid, tid and mn values come from the asset config, which is read through
            // the app context.
            instance.put(DeviceInfo.aidKey, DeviceUtils.App.AssetPropConfig.A_ID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.midKey, DeviceUtils.App.AssetPropConfig.M_ID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.tidKey, DeviceUtils.App.AssetPropConfig.T_ID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.mnKey, DeviceUtils.App.AssetPropConfig.MN(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.sdkVersionKey, "2.1.0");
            instance.put(DeviceInfo.apiVersionKey, "1.6");
            instance.put(DeviceInfo.versionCodeKey, DeviceUtils.App.getVersionCode(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.versionNameKey, DeviceUtils.App.getVersionName(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.packageNameKey, DeviceUtils.App.getPackageName(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.devicesIdKey, DeviceUtils.getUniqueID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.androidIdKey, DeviceUtils.getAndroidID(GalvaFenGameData.getInstance().getContext()));
            // The MAC string is upper-cased before it is stored, so readers see its letters in
            // capitals.
            instance.put(DeviceInfo.macKey, DeviceUtils.getLocalMac(GalvaFenGameData.getInstance().getContext()).toUpperCase());
            instance.put(DeviceInfo.imeiKey, DeviceUtils.getRealIMEI(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.packageIdKey, DeviceUtils.App.AssetPropConfig.PACKAGE_ID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.channelIdKey, DeviceUtils.App.AssetPropConfig.CHANNEL_ID(GalvaFenGameData.getInstance().getContext()));
            instance.put(DeviceInfo.channelMasterIdKey, DeviceUtils.App.AssetPropConfig.MASTER_ID(GalvaFenGameData.getInstance().getContext()));
            // Reads the app id from GalvaFenGameData's config params, so those params must be set
            // before the first call.
            instance.put(DeviceInfo.gameAppIdKey, GalvaFenGameData.getInstance().getConfigParams().getAppId());

            instance.put(DeviceInfo.oaidKey, DeviceUtils.getOAID(GalvaFenGameData.getInstance().getContext()));


        }

        // Runs on every call, so the OAID is the only value read again after the first snapshot;
        // on the first call it replaces the value put inside the block just above.
        instance.put(DeviceInfo.oaidKey, DeviceUtils.getOAID(GalvaFenGameData.getInstance().getContext()));


        return instance;
    }

    /**
     * Passes the stored value and the default to DataFormatUtils.obj2Basis and unboxes the result;
     * a missing key passes null in.
     */
    public long getLong(String key, long defaultValue) {
        return DataFormatUtils.obj2Basis(this.get(key), defaultValue).longValue();
    }

    public String getString(String key, String defaultValue) {
        return DataFormatUtils.obj2Basis(this.get(key), defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return DataFormatUtils.obj2Basis(this.get(key), defaultValue).intValue();
    }

    /**
     * Checks shared preferences for the stored OAID key, not this map's oaidKey entry, which
     * getInstance puts on every call.
     */
    public boolean hasOaid() {
        return GalvaFenSharedPUtils.contains(GalvaFenGameData.getInstance().getContext(), Constant.SP_KEY.TT_OAID);
    }

}
