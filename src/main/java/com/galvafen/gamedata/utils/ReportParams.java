/*
 * Builds the key/value maps sent as report payloads. Each fill method writes event fields (cat,
 * act, ic, des) into the caller's map, adds device fields from the DeviceInfo snapshot through
 * commonParams or basicParams, sets the url key to a report endpoint and returns that same map.
 * buildRoleParams instead builds a new map from role data plus device fields. Every path reads
 * DeviceInfo.getInstance, so GalvaFenGameData's context and config must be ready first.
 */
package com.galvafen.gamedata.utils;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DataFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数组装
 */

public class ReportParams {


    private static final String DATA_ACTION_CATEGORY = "cat";
    private static final String DATA_ACTION_DESCRIPTION = "des";
    private static final String DATA_ACTION_ACT = "act";
    private static final String DATA_PARAM_USEB = "deb";//机型产商
    private static final String DATA_PARAM_USEE = "det";//机型型号
    private static final String DATA_PARAM_USEC = "osv";//系统版本
    private static final String DATA_PARAM_TIME = "ts";//上报时间
    /**
     * Key "ic" holds the payload type, which every fill method sets to TrackEvent.
     */
    private static final String DATA_PARAM_MM = "ic";
    private static final String DATA_PARAM_OSN = "osn";//系统标记
    private static final String DATA_PARAM_GPUC = "gr";
    private static final String DATA_PARAM_GPUE = "gv";//GPU厂商
    private static final String DATA_PARAM_FROM = "url";//上报地址


    /**
     * Writes into the passed map and returns it, so caller entries with the same keys are
     * overwritten; commonParams is put last, but none of its keys clash with the keys set here.
     */
    public static Map<String, String> fillInstallParams(Map<String, String> params) {
        DeviceInfo df = DeviceInfo.getInstance();
        params.put(DATA_ACTION_CATEGORY, "App");
        params.put(DATA_ACTION_ACT, "Install");
        params.put(DATA_PARAM_OSN, "android");//系统标记
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "install");//描述
        params.put(DATA_PARAM_USEB, df.getString(DeviceInfo.deviceManufacturerKey, ""));//机型产商
        params.put(DATA_PARAM_USEE, df.getString(DeviceInfo.deviceDetKey, ""));//机型型号
        params.put(DATA_PARAM_USEC, df.getString(DeviceInfo.deviceOsKey, ""));//系统型号
        // DeviceInfo.getInstance does not set the GPU keys, so gr and gv become "" unless other
        // code has put those keys into the DeviceInfo map.
        params.put(DATA_PARAM_GPUC, df.getString(DeviceInfo.gpuRenderKey, ""));//GPU渲染器
        params.put(DATA_PARAM_GPUE, df.getString(DeviceInfo.gpuVendorKey, ""));//GPU厂商
        params.put(DATA_PARAM_TIME, "" + GalvaFenGameData.getInstance().now());//上报时间
        // The install, exception, ad, reinstall, update and upgrade payloads all target
        // Constant.DATA.URL.REPORT_GENEROUS.
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);
        params.putAll(commonParams());
        return params;
    }

    /**
     * Unlike the install payload, this one carries no device model, time or GPU fields;
     * basicParams adds the common ids plus osn=android.
     */
    public static Map<String, String> fillExceptionParams(Map<String, String> params) {
        params.put(DATA_ACTION_CATEGORY, "App");
        params.put(DATA_ACTION_ACT, "Exception");
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "exception");//描述
        params.putAll(basicParams());
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);


        return params;
    }

    /**
     * Sends category GuangGao with act Data and no osn field, because it uses commonParams rather
     * than basicParams.
     */
    public static Map<String, String> fillAdParams(Map<String, String> params) {
        params.put(DATA_ACTION_CATEGORY, "GuangGao");
        params.put(DATA_ACTION_ACT, "Data");
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "guangao");//描述
        params.putAll(commonParams());
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);


        return params;
    }

    public static Map<String, String> fillReinstallParams(Map<String, String> params) {
        params.put(DATA_ACTION_CATEGORY, "App");
        params.put(DATA_ACTION_ACT, "ReInstall");
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "ReInstall");//描述
        params.putAll(commonParams());
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);


        return params;
    }


    /**
     * The new version goes under key nvn, while fillUpgradeParams below uses key on instead.
     */
    public static Map<String, String> fillUpdateParams(Map<String, String> params, String version) {
        params.put(DATA_ACTION_CATEGORY, "App");
        params.put(DATA_ACTION_ACT, "Update");
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "Update");//描述
        params.put("nvn", version);
        params.putAll(commonParams());
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);


        return params;
    }

    public static Map<String, String> fillUpgradeParams(Map<String, String> params, String version) {
        params.put(DATA_ACTION_CATEGORY, "App");
        params.put(DATA_ACTION_ACT, "Upgrade");
        params.put(DATA_PARAM_MM, "TrackEvent");//类型
        params.put(DATA_ACTION_DESCRIPTION, "Upgrade");//描述
        params.put("on", version);
        params.putAll(commonParams());
        params.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_GENEROUS);


        return params;
    }


    /**
     * Returns the given map unchanged, adding no keys.
     */
    public static Map<String, String> passThrough(Map<String, String> params) {
        return params;
    }

    /**
     * Replaces whatever url a fill method set, since DATA_PARAM_FROM is the same "url" key, so the
     * order of calls decides the endpoint.
     */
    public static Map<String, String> fillAnalyticsUrl(Map<String, String> params) {

        params.put("url", "https://analytics.game-data.example/mg.json");
        return params;
    }

    /**
     * Builds a fresh map rather than filling one, with role fields first and device fields after,
     * and sets url to REPORT_TIMELY instead of REPORT_GENEROUS. The raw Map stores the role
     * getters' values as returned; only type, rctime and rltime pass through obj2Basis, with
     * default "".
     */
    public static Map<String, String> buildRoleParams(UserExtraData roleData) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        Map informationMap = new HashMap<>();
        informationMap.put("type", DataFormatUtils.obj2Basis(roleData.getDataType(), ""));               //上报类型
        informationMap.put("sid", roleData.getServerID());                   //游戏区服ID
        informationMap.put("sname", roleData.getServerName());                 //游戏区服名称
        informationMap.put("rid", roleData.getRoleID());                    //玩家角色ID
        informationMap.put("rname", roleData.getRoleName());                  //玩家角色名
        informationMap.put("rlevel", roleData.getRoleLevel());                 //角色等级
        informationMap.put("money", roleData.getMoneyNum());                  //用户当前游戏币数量
        informationMap.put("rctime", DataFormatUtils.obj2Basis(roleData.getRoleCTime(), ""));                //角色创建时间
        informationMap.put("rltime", DataFormatUtils.obj2Basis(roleData.getRoleLevelIMTime(), ""));                //角色等级创建时间
        informationMap.put("pfid", roleData.getProfessionID());                   //游戏角色职业值
        informationMap.put("pfname", roleData.getProfession());                 //游戏角色职业名称
        informationMap.put("gender", roleData.getGender());                    //游戏角色性别
        informationMap.put("power", roleData.getPower());                  //游戏角色战力
        informationMap.put("vip", roleData.getVip());                 //VIP 等级
        informationMap.put("partyid", roleData.getPartyID());                   //玩家角色工会 ID
        informationMap.put("partyname", roleData.getPartyName());                 //玩家角色公会名
        informationMap.put("partyrid", roleData.getPartyRoleID());                   //角色工会权限 ID
        informationMap.put("partyrname", roleData.getPartyRoleName());                 //角色工会权限名
        informationMap.put("openid", roleData.getOpenId());
        // ts here and time below each call now() separately, so the two values can differ by the
        // time between the calls.
        informationMap.put("ts", "" + GalvaFenGameData.getInstance().now());

        informationMap.put("pn", deviceInfo.getString(DeviceInfo.packageNameKey, ""));
        informationMap.put("openudido", deviceInfo.getString(DeviceInfo.devicesIdKey, ""));
        informationMap.put("version_code", deviceInfo.getString(DeviceInfo.versionCodeKey, ""));
        informationMap.put("version_name", deviceInfo.getString(DeviceInfo.versionNameKey, ""));
        informationMap.put("sdk_version", deviceInfo.getString(DeviceInfo.versionCodeKey, ""));
        informationMap.put("app_id", deviceInfo.getString(DeviceInfo.gameAppIdKey, ""));
        informationMap.put("channel", deviceInfo.getString(DeviceInfo.channelIdKey, ""));
        informationMap.put("package_id", deviceInfo.getString(DeviceInfo.packageIdKey, ""));
        informationMap.put("api_version", deviceInfo.getString(DeviceInfo.apiVersionKey, ""));
        // Replaces the sdk_version entry put above, so the map ends with the SDK version string;
        // version_code and version_name are likewise put twice with the same values.
        informationMap.put("sdk_version", deviceInfo.getString(DeviceInfo.sdkVersionKey, ""));
        informationMap.put("mac", deviceInfo.getString(DeviceInfo.macKey, ""));
        informationMap.put("device_id", deviceInfo.getString(DeviceInfo.devicesIdKey, ""));
        informationMap.put("time", "" + GalvaFenGameData.getInstance().now());
        informationMap.put("osn", "android");
        // The IMEI is sent under two keys, iemio and imeio, here and in commonParams alike.
        informationMap.put("iemio", deviceInfo.getString(DeviceInfo.imeiKey, ""));
        informationMap.put("imeio", deviceInfo.getString(DeviceInfo.imeiKey, ""));
        informationMap.put("udid", deviceInfo.getString(DeviceInfo.androidIdKey, ""));
        informationMap.put("gcid", deviceInfo.getString(DeviceInfo.channelIdKey, ""));
        informationMap.put("aid", deviceInfo.getString(DeviceInfo.aidKey, ""));
        informationMap.put("mid", deviceInfo.getString(DeviceInfo.midKey, ""));
        informationMap.put("tid", deviceInfo.getString(DeviceInfo.tidKey, ""));
        informationMap.put("mn", deviceInfo.getString(DeviceInfo.mnKey, ""));
        informationMap.put("deb", deviceInfo.getString(DeviceInfo.deviceManufacturerKey, ""));
        informationMap.put("det", deviceInfo.getString(DeviceInfo.deviceDetKey, ""));
        informationMap.put("osv", deviceInfo.getString(DeviceInfo.deviceOsKey, ""));
        informationMap.put("chid", deviceInfo.getString(DeviceInfo.channelMasterIdKey, ""));

        informationMap.put("package_name", deviceInfo.getString(DeviceInfo.packageNameKey, ""));
        informationMap.put("version_code", deviceInfo.getString(DeviceInfo.versionCodeKey, ""));
        informationMap.put("version_name", deviceInfo.getString(DeviceInfo.versionNameKey, ""));

        informationMap.put("oaido", deviceInfo.getString(DeviceInfo.oaidKey, ""));
        informationMap.put(DATA_PARAM_FROM, Constant.DATA.URL.REPORT_TIMELY);
        return informationMap;
    }

    /**
     * Builds a new map on each call, so basicParams can add osn without touching other callers'
     * copies; each call also goes through DeviceInfo.getInstance, which reads the OAID again.
     */
    private static Map<String, String> commonParams() {
        DeviceInfo df = DeviceInfo.getInstance();

        Map<String, String> params = new HashMap<>();
        params.put("apid", df.getString(DeviceInfo.gameAppIdKey, ""));
        params.put("chid", df.getString(DeviceInfo.channelMasterIdKey, ""));
        params.put("paid", df.getString(DeviceInfo.packageIdKey, ""));
        params.put("iemio", df.getString(DeviceInfo.imeiKey, ""));
        params.put("imeio", df.getString(DeviceInfo.imeiKey, ""));
        params.put("maco", df.getString(DeviceInfo.macKey, ""));
        params.put("androido", df.getString(DeviceInfo.androidIdKey, ""));
        // getInstance never sets ipAddressKey, so cip is "" unless other code puts that key.
        params.put("cip", df.getString(DeviceInfo.ipAddressKey, ""));
        params.put("pn", df.getString(DeviceInfo.packageNameKey, ""));
        params.put("openudido", df.getString(DeviceInfo.devicesIdKey, ""));
        params.put("vn", df.getString(DeviceInfo.versionNameKey, ""));
        params.put("vc", df.getString(DeviceInfo.versionCodeKey, ""));
        params.put("sv", df.getString(DeviceInfo.sdkVersionKey, ""));
        params.put("gcid", df.getString(DeviceInfo.channelIdKey, ""));
        params.put("aid", df.getString(DeviceInfo.aidKey, ""));
        params.put("mid", df.getString(DeviceInfo.midKey, ""));
        params.put("tid", df.getString(DeviceInfo.tidKey, ""));
        params.put("oaido", df.getString(DeviceInfo.oaidKey, ""));
        return params;

    }

    /**
     * Returns the common ids plus osn=android; the exception payload uses it.
     */
    public static Map<String, String> basicParams() {
        Map<String, String> params = commonParams();

        params.put(DATA_PARAM_OSN, "android");

        return params;
    }


}
