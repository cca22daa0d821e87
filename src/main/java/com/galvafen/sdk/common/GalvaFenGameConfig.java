/*
 * Carries the settings a game passes to the SDK through plain getters and setters, and offers a
 * static helper that packs a status, message and data into a JSON string. The constructor sets the
 * defaults: debug off, the float shown and orientation 2. appId, appKey and secretKey start null.
 */
package com.galvafen.sdk.common;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * The XY SDK game configs.
 */
public class GalvaFenGameConfig {
    private String appId;
    private String appKey;
    private String secretKey;
    private boolean isDebugState;
    private boolean showFloat;
    private int orientation;

    public GalvaFenGameConfig() {
        isDebugState = false;
        showFloat = true;
        orientation = 2;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public boolean isDebugState() {
        return isDebugState;
    }

    public void setDebugState(boolean isDebugState) {
        this.isDebugState = isDebugState;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isShowFloat() {
        return showFloat;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    /**
     * Puts status, msg and data into a fastjson object and returns its JSON text. For example, (1,
     * "ok", "x") yields an object with status 1, msg "ok" and data "x". The catch only logs, and
     * the text is still returned.
     */
    public static String buildResult(int status, String msg, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("msg", msg);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public String toString() {
        String result = "appId:" + this.appId + " , ";
        result = result + "appKey:" + this.appKey + " , ";
        result = result + "orientation:" + this.orientation + " , ";
        result = result + "isDebugState:" + this.isDebugState + " , ";
        result = result + "isShowFloat:" + this.showFloat + " , ";
        return "[" + result + "]";
    }
}
