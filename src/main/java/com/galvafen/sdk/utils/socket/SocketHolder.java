/*
 * Starts the shared web socket client once and builds its connection settings from SDK state and
 * device identifiers. The init method creates the client through SocketClientManager only while
 * that manager has no socket manager yet, so later calls do nothing. The connection level comes
 * from the link-stats setting. The getSetting method packs session, app, package, channel and
 * device values into one JSON object and sends it as the "User" HTTP header.
 */
package com.galvafen.sdk.utils.socket;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.WebSocketSetting;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.util.HashMap;
import java.util.Map;

public class SocketHolder {

    /**
     * Created when the class loads, so get never returns null and needs no lazy check.
     */
    private static  SocketHolder ins = new SocketHolder();

    public static synchronized  SocketHolder get(){
        return ins;
    }

    /**
     * Synchronized, so two threads cannot both pass the null check and initialize the client
     * twice.
     */
    public synchronized void init(){
        if (SocketClientManager.get().getWsManager() == null){
            // The variable setting and its support section must already be loaded; if either is
            // null, this chain throws before any connection starts.
            int level =  SDKSettingManager.getInstance().getVariableSetting().getSupport().getEnableLinkStats();
            SocketClientManager.get().init(level,getSetting());
        }
    }

    WebSocketSetting getSetting(){
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(com.galvafen.sdk.common.Constant.DATA.URL.WEB_SOCKET);
        setting.setConnectTimeout(15000);
        // 1000 * 60 is 60,000 ms, so a dropped connection is retried once per minute.
        setting.setReconnectFrequency(1000 * 60);//1分钟一次重连
        setting.setReconnectWithNetworkChanged(true);
        JSONObject object = new JSONObject();
        object.put(Constant.J_KEY_SID, GeneralUtils.getSessionId());
        object.put(Constant.J_KEY_APID, CoreInnerSDK.getInstance().getAppId() );
        object.put(Constant.J_KEY_PKID, DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrFlag(),"") );
        object.put(Constant.J_KEY_CHID, CoreInnerSDK.getInstance().getMasterID());
        object.put(Constant.J_KEY_GCHID, DataFormatUtils.obj2Basis(CoreInnerSDK.getInstance().getCurrChannel(),"") );
        // toUpperCase is called on the result directly, so getLocalMac must return a non-null
        // string here.
        object.put(Constant.J_KEY_MAC , DeviceUtils.getLocalMac(CoreInnerSDK.getInstance().getContext()).toUpperCase() );
        object.put(Constant.J_KEY_IMEI,  DeviceUtils.getRealIMEI(CoreInnerSDK.getInstance().getContext()) );
        object.put(Constant.J_KEY_UDID,  DeviceUtils.getUniqueID(CoreInnerSDK.getInstance().getContext()) );
        object.put(Constant.J_KEY_ANDR, DeviceUtils.getAndroidID(CoreInnerSDK.getInstance().getContext()) );
        // A fixed route value that names two targets, separated by a comma.
        object.put(Constant.J_KEY_ROUTE,"log,sdk-statistics");
        Map<String,String> map = new HashMap<>();
        // The whole object is serialized into one header value, so every identifier reaches the
        // server in the single "User" header.
        map.put("User",object.toJSONString());
        setting.setHttpHeaders(map);//设置http头部的参数
        return setting;
    }

    /**
     * Key names for the identity JSON built in getSetting; each key is written to the header
     * exactly as spelled here.
     */
    class Constant {
        public static final String J_KEY_SID = "session_id";
        public static final String J_KEY_APID = "app_id";
        public static final String J_KEY_PKID = "package_id";
        public static final String J_KEY_CHID = "channel_id";
        public static final String J_KEY_GCHID = "game_channel_id";
        public static final String J_KEY_MAC = "mac_original";
        public static final String J_KEY_IMEI = "iemi_original";
        public static final String J_KEY_UDID = "openudid_original";
        public static final String J_KEY_ANDR = "android_original";
        public static final String J_KEY_ROUTE = "route";
    }

}
