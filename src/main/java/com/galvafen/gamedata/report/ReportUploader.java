/*
 * Drives one kind of report upload, where T is the payload and RP its request parameters. report
 * checks the network and isReportable, builds the payload, converts it and posts it, calling
 * onReported only after a successful post. Subclasses supply those hooks and the URL.
 * buildAppParams and the static buildSummaryParams gather shared app and device fields from the
 * DeviceInfo cache, with any missing value becoming an empty string.
 */
package com.galvafen.gamedata.report;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportUploader<T, RP> {

    /**
     * Sends only when rp is a Map and returns false with no request otherwise. Any non-empty
     * response that parses as JSON counts as success, whatever fields it holds.
     */
    public boolean postReport(final RP rp) {

        boolean isSuccess = false;

        if (rp instanceof Map) {

            LogUtils.i("reportHandler:" + getClass().getName());

            final String url = getReportUrl();

            LogUtils.i("url: " + url);
            LogUtils.i("params:" + JSON.toJSONString(rp));

            final String response = HttpUtil.getInstance().httpSynPost(url, (Map) rp);

            if (!StringUtils.isEmpty(response) && DataFormatUtils.isParesJSON(response)) {
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Every exception, including those from subclass hooks, is logged and swallowed here, so one
     * failing uploader does not stop ReportDispatchTask from calling the next.
     */
    public void report(final Activity activity) {
        try {

            // Checked before anything is built, so no payload is created while offline or when the
            // subclass has nothing to send. activity may be null after the Activity is collected.
            if (!DeviceUtils.isNetworkAvailable(activity) || !isReportable()) {
                return;
            }

            final T t = createPayload();

            final RP rp = toParams(t);

            // A null rp skips the post. onReported receives the payload t rather than rp and is
            // skipped when the post fails, so whatever it would change stays as it was for the
            // next pass.
            if (rp != null && postReport(rp)) {
                onReported(t);
            }
        } catch (final Exception ex) {
            LogUtils.e("数据上报异常");
            LogUtils.e(ex);
        }

    }

    /**
     * Builds a new map on each call. Several values go out under two keys: the IMEI as both
     * "iemio" and "imeio", and the version name and code as "vn"/"version_name" and
     * "vc"/"version_code".
     */
    public Map buildAppParams() {

        final Map map = new HashMap<>();

        final DeviceInfo cacheInstance = DeviceInfo.getInstance();

        map.put("apid", cacheInstance.getString("data_key_game_app_id", ""));
        map.put("chid", cacheInstance.getString("data_key_channel_master_id", ""));
        map.put("paid", cacheInstance.getString("data_key_package_id", ""));
        map.put("iemio", cacheInstance.getString("data_key_imei", ""));
        map.put("imeio", cacheInstance.getString("data_key_imei", ""));
        map.put("maco", cacheInstance.getString("data_key_mac", ""));
        map.put("androido", cacheInstance.getString("data_key_android_id", ""));
        // Empty until ClientIpTask has stored its response.
        map.put("cip", cacheInstance.getString("data_key_ipa_address", ""));
        map.put("pn", cacheInstance.getString("data_key_package_name", ""));
        map.put("openudido", cacheInstance.getString("data_key_devices_id", ""));
        map.put("vn", cacheInstance.getString("data_key_version_name", ""));
        map.put("vc", cacheInstance.getString("data_key_version_code", ""));
        // The only fixed value; every other entry except session_id comes from the cache.
        map.put("osn", "android");
        map.put("sv", cacheInstance.getString("data_key_sdk_version", ""));
        map.put("gcid", cacheInstance.getString("data_key_channel_id", ""));
        map.put("aid", cacheInstance.getString("data_key_aid", ""));
        map.put("mid", cacheInstance.getString("data_key_mid", ""));
        map.put("tid", cacheInstance.getString("data_key_tid", ""));

        map.put("oaido", cacheInstance.getString("data_key_oaid", ""));

        map.put("session_id", GeneralUtils.getSessionId());

        map.put("version_code", cacheInstance.getString("data_key_version_code", ""));
        map.put("version_name", cacheInstance.getString("data_key_version_name", ""));
        map.put("deb", cacheInstance.getString("data_key_device_manufacturer", ""));
        map.put("det", cacheInstance.getString("data_key_device_det", ""));
        map.put("gr", cacheInstance.getString("data_key_gpu_render", ""));
        map.put("gv", cacheInstance.getString("data_key_gpu_vendor", ""));
        return map;
    }

    protected abstract void onReported(T t);

    protected abstract void applyExtras(final Map map);

    protected abstract boolean isReportable();

    protected abstract T createPayload();

    protected abstract RP toParams(final T t);

    protected abstract String getReportUrl();

    /**
     * Returns a new map on each call, and for keys written twice the later put wins. "sdk_version"
     * first gets data_key_version_code and then data_key_sdk_version, so it ends as the SDK
     * version, while "version_code" and "version_name" are rewritten with the same values.
     */
    public static Map<String, String> buildSummaryParams() {

        final DeviceInfo cacheInstance = DeviceInfo.getInstance();

        final Map packageMap = new HashMap();

        // "ts" and "time" use GalvaFenGameData.now(), not the raw device clock.
        packageMap.put("ts", "" + GalvaFenGameData.getInstance().now());
        packageMap.put("pn", cacheInstance.getString("data_key_package_name", ""));
        packageMap.put("openudido", cacheInstance.getString("data_key_devices_id", ""));
        packageMap.put("version_code", cacheInstance.getString("data_key_version_code", ""));
        packageMap.put("version_name", cacheInstance.getString("data_key_version_name", ""));
        packageMap.put("sdk_version", cacheInstance.getString("data_key_version_code", ""));
        packageMap.put("app_id", cacheInstance.getString("data_key_game_app_id", ""));
        packageMap.put("channel", cacheInstance.getString("data_key_channel_id", ""));
        packageMap.put("package_id", cacheInstance.getString("data_key_package_id", ""));
        packageMap.put("api_version", cacheInstance.getString("data_key_api_version", ""));
        packageMap.put("sdk_version", cacheInstance.getString("data_key_sdk_version", ""));
        packageMap.put("mac", cacheInstance.getString("data_key_mac", ""));
        // The same data_key_devices_id value also goes out as "openudido", while "udid" below
        // carries the Android ID instead.
        packageMap.put("device_id", cacheInstance.getString("data_key_devices_id", ""));
        packageMap.put("time", "" + GalvaFenGameData.getInstance().now());
        packageMap.put("osn", "android");
        packageMap.put("iemio", cacheInstance.getString("data_key_imei", ""));
        packageMap.put("imeio", cacheInstance.getString("data_key_imei", ""));
        packageMap.put("udid", cacheInstance.getString("data_key_android_id", ""));

        packageMap.put("gcid", cacheInstance.getString("data_key_channel_id", ""));
        packageMap.put("aid", cacheInstance.getString("data_key_aid", ""));
        packageMap.put("mid", cacheInstance.getString("data_key_mid", ""));
        packageMap.put("tid", cacheInstance.getString("data_key_tid", ""));
        packageMap.put("mn", cacheInstance.getString("data_key_mn", ""));
        packageMap.put("deb", cacheInstance.getString("data_key_device_manufacturer", ""));
        packageMap.put("det", cacheInstance.getString("data_key_device_det", ""));
        packageMap.put("osv", cacheInstance.getString("data_key_device_os", ""));
        packageMap.put("chid", cacheInstance.getString("data_key_channel_master_id", ""));
        packageMap.put("package_name", cacheInstance.getString("data_key_package_name", ""));
        packageMap.put("version_code", cacheInstance.getString("data_key_version_code", ""));
        packageMap.put("version_name", cacheInstance.getString("data_key_version_name", ""));
        packageMap.put("oaido", cacheInstance.getString("data_key_oaid", ""));
        // Taken fresh from GeneralUtils on each call, as in buildAppParams.
        packageMap.put("session_id", GeneralUtils.getSessionId());

        return packageMap;
    }

}
