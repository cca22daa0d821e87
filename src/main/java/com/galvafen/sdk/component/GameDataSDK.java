/*
 * Forwards game-data and WebSocket calls, by reflection, to a separately packaged game-data
 * singleton, so this code has no compile-time dependency on that class. The constructor looks up
 * that class's static getInstance and stores the result in a static field that every forwarding
 * method reads. When the lookup fails, the field stays null and the two helper methods skip their
 * calls without error. init builds a config object reflectively with the app id and key and passes
 * it along with the SDK context. Any reflection failure in these paths is only logged.
 */
package com.galvafen.sdk.component;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameDataSDK {

    private static final int SOCKET_ENABLE = 1;

    private static final String GAME_DATA_CLASS_NAME = "com.galvafen.gamedata.GalvaFenGameData";
    private static final String GAME_DATA_CONFIG_NAME = "com.galvafen.gamedata.model.ConfigParams";

    private int mSocketStatus = SOCKET_ENABLE;

    private static GameDataSDK mDataProxy = null;

    /**
     * Static and shared by all instances; each constructor call reassigns it, and it stays null if
     * the target class cannot be loaded.
     */
    private static Object gameDataObj = null;

    /**
     * Lazily creates the single instance on first use; later calls return that same object.
     */
    public static GameDataSDK getInstance() {
        if(mDataProxy == null) {
            mDataProxy = new GameDataSDK();
        }
        return mDataProxy;
    }

    public GameDataSDK() {
        try {
            Class cls = Class.forName(GAME_DATA_CLASS_NAME);
            Method method = cls.getDeclaredMethod("getInstance");
            // The target getInstance is static, so the receiver is null; a checked reflection
            // failure is logged and leaves gameDataObj unchanged.
            gameDataObj = method.invoke(null);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        }  catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }
    }

    // 实例化初始化参数
    private Object initConfigParams() throws Exception{
        // Builds the config object reflectively and fills in app id and key through its setters;
        // any failure propagates to init, which logs it.
        Object configParams = ReflexUtils.newInstance(GAME_DATA_CONFIG_NAME);
        ReflexUtils.invokeMethod(configParams, "setAppId", CoreInnerSDK.getInstance().getAppId());
        ReflexUtils.invokeMethod(configParams, "setAppKey", CoreInnerSDK.getInstance().getAppKey());
        return configParams;
    }

    private void noParamsInvoke(String methodName) {
        try {
            // Without a loaded target, lifecycle calls become no-ops instead of throwing.
            if(null != gameDataObj)
                ReflexUtils.invokeMethod(gameDataObj, methodName);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void objParamsInvoke(String methodName, Object... args) {
        try {
            if(null != gameDataObj) {
                ReflexUtils.invokeMethod(gameDataObj, methodName, args);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 初始化
     */
    public void init() {

        try {
            Object configParams = initConfigParams();
            // The target init is looked up by these declared types, Activity and the config
            // object's own class, not by the runtime types of the values.
            Class[] params = new Class[]{Activity.class, configParams.getClass()};
            Object[] values =  new Object[]{CoreInnerSDK.getInstance().getContext(), configParams};

            ReflexUtils.invokeMethod(gameDataObj, "init", params, values);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 建立ws链接
     */
    public void wsConnection() {
        // The enable flag is evaluated before objParamsInvoke's try block, so a null anywhere in
        // this settings getter chain throws to the caller rather than being logged.
        objParamsInvoke("wsConnection", SDKSettingManager.getInstance().getVariableSetting().getSupport().getEnableLinkStats());
    }

    /**
     * 事件上传统计
     */
    public void addGameDataEvent(UserExtraData userExtraData) {
       objParamsInvoke("addGameDataEvent", userExtraData);
    }

    public void addTag(int pageTag) {
        // Same as addTag(pageTag, false).
        objParamsInvoke("addTag", pageTag,false);
    }

    public void addTag(int tagId, String message) {
        // Arguments are autoboxed, so this overload and addTag(int, boolean) differ only in
        // whether the second argument is a String or a Boolean.
        objParamsInvoke("addTag", tagId,message);
    }

    /**
     * 添加pageTag
     * @param pageTag
     * @param backTag
     */
    public void addTag(int pageTag,boolean backTag) {
        objParamsInvoke("addTag", pageTag, backTag);
    }

    public void wsSend(int operator) {
        objParamsInvoke( "wsSend",operator);
    }

    public void wsSend(String sendStr) {
        objParamsInvoke( "wsSend",sendStr);
    }

    public void addUpdateEvent(String updateKey) {
        // Logged even when no target is loaded and the forward is skipped.
        LogUtils.d("GameDataProxy call addUpdateEvent:" + updateKey);
        objParamsInvoke("addUpdateEvent", updateKey);
    }

    /**
     * Lifecycle callbacks forward with no arguments and do nothing when the target is missing.
     */
    public void onStart() {
        noParamsInvoke("onStart");
    }

    public void onStop() {
        noParamsInvoke("onStop");
    }

    public void onDestroy() {
        noParamsInvoke("onDestroy");
    }

    public void onResume() {
        noParamsInvoke("onResume");
    }

    public void onPause() {
        noParamsInvoke("onPause");
    }
}
