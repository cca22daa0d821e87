package com.galvafen.sdk.utils.http.param;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;

/**
 * Every instance starts with the shared device and app fields, so callers only add the
 * request-specific keys.
 */
public class BLRequestParam<K,V> extends BaseRequestParam {

    /**
     * Defaults are filled in here, so a caller's later put with the same key replaces the default.
     */
    public BLRequestParam() {
        initBaseParams();
    }

    private void initBaseParams(){
        put("app_id", (V)CoreInnerSDK.getInstance().getAppId());
        // The current channel is passed to obj2Basis with "" as the fallback.
        put("channel", (V)DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrChannel(),""));
        put("package_id", (V)DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrFlag(),""));
        put("api_version", (V) "1.6");
        put("sdk_version", (V) "2.1.0");
        put("mac", (V) DeviceUtils.getLocalMac(CoreInnerSDK.getInstance().getContext()));
        put("device_id", (V) DeviceUtils.getUniqueID(CoreInnerSDK.getInstance().getContext()));
        // The timestamp is taken when the object is built, not when the request is sent.
        put("time", (V)(Object)DeviceUtils.now());
        put("osn", (V) "android");
        // The two keys below carry the same getRealIMEI value.
        put("iemio", (V) DeviceUtils.getRealIMEI(CoreInnerSDK.getInstance().getContext()));
        put("imeio", (V) DeviceUtils.getRealIMEI(CoreInnerSDK.getInstance().getContext()));
        put("udid", (V) DeviceUtils.getAndroidID(CoreInnerSDK.getInstance().getContext()));
        // Reads the same channel source as "channel" above.
        put("gcid", (V) DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrChannel(),""));
        // getInt results are concatenated with "" so they are stored as strings.
        put("aid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("A_ID"));
        put("mid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("M_ID"));
        put("tid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("T_ID"));
        put("mn", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("MN"));
        put("deb", (V) DeviceUtils.getManufacturer());
        put("det", (V) DeviceUtils.getModel());
        put("osv", (V) DeviceUtils.getOsVersionNumber());
        put("chid", (V)CoreInnerSDK.getInstance().getMasterID());
        put("package_name", (V)DeviceUtils.App.getPackageName(CoreInnerSDK.getInstance().getContext()));
        put("version_code", (V)(Object)DeviceUtils.App.getVersionCode(CoreInnerSDK.getInstance().getContext()));
        put("version_name", (V)DeviceUtils.App.getVersionName(CoreInnerSDK.getInstance().getContext()));
        put("oaido", (V)DeviceUtils.getOAID(CoreInnerSDK.getInstance().getContext()));
        put("session_id", (V) GeneralUtils.getSessionId());
    }
}
