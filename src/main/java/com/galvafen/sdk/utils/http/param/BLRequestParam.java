/*
 * Builds a sorted request-parameter map that fills itself with app, channel, SDK version and
 * device fields as soon as it is constructed. The values come from the CoreInnerSDK singleton and
 * the device helpers. Because it extends BaseRequestParam, the HTTP helpers sign it before
 * sending. Callers add request-specific entries afterwards, and any key they reuse overwrites the
 * default value.
 */
package com.galvafen.sdk.utils.http.param;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;

public class BLRequestParam<K,V> extends BaseRequestParam {

    public BLRequestParam() {
        initBaseParams();
    }

    private void initBaseParams(){
        put("app_id", CoreInnerSDK.getInstance().getAppId());
        put("channel", DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrChannel(),""));
        put("package_id", DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrFlag(),""));
        put("api_version", Constant.API_VERSION);
        put("sdk_version", Constant.SDK_VERSION);
        put("mac", DeviceUtils.getLocalMac(CoreInnerSDK.getInstance().getContext()));
        put("device_id", DeviceUtils.getUniqueID(CoreInnerSDK.getInstance().getContext()));
        // Every value is read at construction, so a parameter object built early and sent later
        // carries the earlier time.
        put("time", DeviceUtils.now());
        put("osn", "android");
        // Both keys receive the same IMEI lookup.
        put("iemio", DeviceUtils.getRealIMEI(CoreInnerSDK.getInstance().getContext()));
        put("imeio", DeviceUtils.getRealIMEI(CoreInnerSDK.getInstance().getContext()));
        put("udid", DeviceUtils.getAndroidID(CoreInnerSDK.getInstance().getContext()));
        // This holds the same channel value as the channel key.
        put("gcid", DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrChannel(),""));
        // Concatenating with "" turns each int into its decimal string, so 7 becomes "7".
        put("aid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("A_ID"));
        put("mid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("M_ID"));
        put("tid", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("T_ID"));
        put("mn", "" + CoreInnerSDK.getInstance().getSdkParams().getInt("MN"));
        put("deb", DeviceUtils.getManufacturer());
        put("det", DeviceUtils.getModel());
        put("osv", DeviceUtils.getOsVersionNumber());
        put("chid", CoreInnerSDK.getInstance().getMasterID());
        put("package_name", DeviceUtils.App.getPackageName(CoreInnerSDK.getInstance().getContext()));
        put("version_code", DeviceUtils.App.getVersionCode(CoreInnerSDK.getInstance().getContext()));
        put("version_name", DeviceUtils.App.getVersionName(CoreInnerSDK.getInstance().getContext()));
        put("oaido", DeviceUtils.getOAID(CoreInnerSDK.getInstance().getContext()));
        put("session_id", GeneralUtils.getSessionId());
    }
}
