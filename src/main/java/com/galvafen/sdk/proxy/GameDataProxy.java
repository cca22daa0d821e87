/*
 * Forwards data-reporting and lifecycle calls to a reporting class that is loaded by name through
 * reflection. The constructor stores that class's singleton in the static gameDataObj. init builds
 * the target's config object, also by reflection, sets the app id and key on it, and passes it
 * with the host context to the target's init. Every other public method forwards a method name and
 * its arguments through noParamsInvoke or objParamsInvoke. Both helpers do nothing when the
 * singleton could not be obtained, and they log any exception raised during the reflective call
 * instead of throwing it.
 */
package com.galvafen.sdk.proxy;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 数据上报工具
 */
public class GameDataProxy {

    private static final String GAME_DATA_CLASS_NAME    = "com.galvafen.gamedata.GalvaFenGameData";       // 普通上报工具类
    private static final String GAME_DATA_CONFIG_NAME   = "com.galvafen.gamedata.model.ConfigParams";  // 参数配置

    private static final int SOCKET_ENABLE              = 1;
    private int mSocketStatus                           = SOCKET_ENABLE;       // Socket 默认开关状态：1开 0 关
    private static GameDataProxy mDataProxy             = null;
    /**
     * Static, so it is shared across all GameDataProxy instances; each constructor run overwrites
     * it.
     */
    private static Object gameDataObj                   = null;                 // 上报工具类实例化对象

    /**
     * Created on the first call without locking; later calls return the stored proxy.
     */
    public static GameDataProxy getInstance(){
        if (mDataProxy == null){
            mDataProxy = new GameDataProxy();
        }

        return mDataProxy;
    }

    public GameDataProxy(){
        try {
            Class<?> mHostClass = Class.forName(GAME_DATA_CLASS_NAME);
            Method mDataGetMethod = mHostClass.getDeclaredMethod("getInstance");
            // getInstance is static, so the receiver is null. On any of the four caught failures,
            // gameDataObj keeps its previous value, which starts as null, and the forwarding
            // methods then do nothing.
            gameDataObj = mDataGetMethod.invoke(null);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
    }

    /*
     * 上报工具初始化
     */
    public void init(){

        try {
            // Unlike the forwarding helpers, this path does not skip a null target. A missing
            // reporting class or config class ends in the shared catch below and is only logged.
            Object mConfig = initConfigParams();   // 获取初始化参数
            // These are the parameter types used to find the target's init: Activity, then the
            // config object's runtime class.
            Class<?>[] mClass = {Activity.class, mConfig.getClass()};
            Object[] mParams = {CoreInnerSDK.getInstance().getContext(), mConfig};
            ReflexUtils.invokeMethod(gameDataObj, "init", mClass, mParams);
        } catch (Exception e){
            LogUtils.e(e);
        }
    }

    /*
     * 获取上报配置参数
     */
    private Object initConfigParams() throws Exception {
        // Instantiates the config class by name and fills it through its setAppId and setAppKey
        // setters. Any failure propagates to init's catch.
        Object mHostConfig = ReflexUtils.newInstance(GAME_DATA_CONFIG_NAME);
        ReflexUtils.invokeMethod(mHostConfig, "setAppId", CoreInnerSDK.getInstance().getAppId());
        ReflexUtils.invokeMethod(mHostConfig, "setAppKey", CoreInnerSDK.getInstance().getAppKey());

        return mHostConfig;
    }

    /**
     * The one-argument form sends false as the flag, so addTag(5) reaches the target as addTag(5,
     * false).
     */
    public void addTag(int what){
        objParamsInvoke("addTag", what, false);
    }

    public void addTag(int what, boolean val){
        objParamsInvoke("addTag", what, val);
    }

    public void addTag(int what, String obj){
        objParamsInvoke("addTag", what, obj);
    }

    public void addUpdateEvent(String event){
        // Logs the event before forwarding, so it is logged even when the target is missing.
        LogUtils.d("GameDataProxy call addUpdateEvent:"+event);
        objParamsInvoke("addUpdateEvent", event);
    }

    public void addGameDataEvent(UserExtraData data){
        objParamsInvoke("addGameDataEvent", data);
    }

    public void onStart(){
        noParamsInvoke("onStart");
    }

    public void onResume(){
        noParamsInvoke("onResume");
    }

    public void onStop(){
        noParamsInvoke("onStop");
    }

    public void onPause(){
        noParamsInvoke("onPause");
    }

    public void onDestroy() {
        noParamsInvoke("onDestroy");
    }

    public void wsConnection(){
        // The enable flag is read from the variable settings at call time and forwarded as the
        // single argument.
        objParamsInvoke("wsConnection", SDKSettingManager.getInstance().getVariableSetting().getSupport().getEnableLinkStats());
    }

    public void wsSend(int operator){
        objParamsInvoke("wsSend", operator);
    }

    public void wsSend(String data){
        objParamsInvoke("wsSend", data);
    }

    /*
 * 无参方法调用-反射
 */
    private void noParamsInvoke(String methodName){

        try {
            // A null target means the constructor could not obtain the reporting singleton, so the
            // call is skipped without logging.
            if (gameDataObj != null){
                ReflexUtils.invokeMethod(gameDataObj, methodName);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /*
     * 有参方法调用-反射
     */
    private void objParamsInvoke(String methodName, Object... obj){

        try {
            if (gameDataObj != null){
                // The varargs array becomes the argument list; for example, wsSend(3) forwards one
                // boxed Integer.
                ReflexUtils.invokeMethod(gameDataObj, methodName, obj);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
