/*
 * Drives a separate SDK class only through reflection, so this module has no compile-time
 * dependency on it. The constructor fetches that class's singleton through its static getInstance.
 * init then passes the host context and the variable settings, converted to a fastjson JSONObject,
 * to its init(Activity, JSONObject). Any reflection failure is logged and not rethrown.
 */
package com.galvafen.sdk.proxy;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.lang.reflect.Method;

/**
 * 通过反射调用 BQ SDK
 */
public class BQSDKProxy {

    private final String className = "com.galvafen.bq.GalvaFenBQSDK";
    private Object sdkObj = null;
    private static BQSDKProxy instance = null;

    public BQSDKProxy(){

        try {
            Class<?> mHostClass = Class.forName(className);
            Method mDataGetMethod = mHostClass.getDeclaredMethod("getInstance");
            // getInstance is static, so the receiver is null. If the class or method cannot be
            // found, sdkObj stays null and the error is logged.
            sdkObj = mDataGetMethod.invoke(null);
        } catch (Exception e){
            LogUtils.e(e);
        }
    }

    public static BQSDKProxy getInstance() {
        if (instance == null) {
            synchronized (BQSDKProxy.class) {
                if (instance == null) {
                    instance = new BQSDKProxy();
                }
            }
        }
        return instance;
    }

    /*
     * 初始化
     */
    public void init(){
        try {
            JSONObject mConfig = getVariableSettingJson();   // 变量设置
            // These must match the target's declared parameter types exactly; mConfig.getClass()
            // yields JSONObject here.
            Class<?>[] mClass = {Activity.class, mConfig.getClass()};
            // The SDK context fills the Activity slot, so at runtime it has to be an Activity for
            // the reflective call to accept it.
            Object[] mParams = {CoreInnerSDK.getInstance().getContext(), mConfig};
            ReflexUtils.invokeMethod(sdkObj, "init", mClass, mParams);
        } catch (Exception e){
            LogUtils.e(e);
        }
    }

    private JSONObject getVariableSettingJson() throws Exception{
        // Round-trips the settings bean through a JSON string to get a generic JSONObject that the
        // target's init signature accepts.
        String mJsonStr = JSON.toJSONString(SDKSettingManager.getInstance().getVariableSetting());
        return JSONObject.parseObject(mJsonStr);
    }
}
