/*
 * Central singleton the game calls for initialisation, login, payment, server lists, real-name
 * checks and activity lifecycle forwarding, most actions being handed to UserManager, PayManager
 * or the server manager while numbered tags are recorded in GameDataProxy. Shared state lives in
 * the static sdkParams, filled by initAllConfigs with configuration and later holding the
 * logged-in user model that setUserInfo stores and the user getters read back. Calls must come in
 * order: initAllConfigs, then init, which stores the game callback and a weak reference to the
 * activity and starts a task project on AlphaManager. Listeners are registered per interface type
 * and dispatched for token changes and lifecycle events.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.IBaseListener;
import com.galvafen.sdk.common.ResultDispatcher;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.permission.PermissionManager;
import com.galvafen.sdk.common.task.AlphaManager;
import com.galvafen.sdk.common.task.Project;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.PayManager;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.ContextUtils;
import com.galvafen.sdk.utils.GalvaFenServerManager;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.Map;

public class CoreInnerSDK implements ICoreSDK {
    /**
     * Set by setApplication and only read back through getApplication in this class.
     */
    private Application mApplication;

    /**
     * Static so it is shared by all callers; assigned only by initAllConfigs, and holds both
     * configuration values and, under key_sdk_user_info, the parsed user model.
     */
    private static GalvaFenSDKParams sdkParams;

    /**
     * The game callback stored by init; onResult, onServerResult and requestAvailableServer use
     * it, so they need init to have run.
     */
    private IGalvaFenSDKCallBack xySDKListener;

    /**
     * Weak so the SDK does not keep the activity alive; getContext reads it.
     */
    private WeakReference<Activity> weakActivity;

    /**
     * Keyed by listener interface, each value a CopyOnWriteArrayList created on first use by
     * getOrCreateListeners.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners = new HashMap<>();

    private static CoreInnerSDK mCoreSDK = null;

    /**
     * Creates the shared instance lazily, checking again inside the lock so two first callers do
     * not both construct one.
     */
    public static CoreInnerSDK getInstance() {
        if (mCoreSDK == null) {
            synchronized (CoreInnerSDK.class) {
                if (mCoreSDK == null)
                    mCoreSDK = new CoreInnerSDK();
            }
        }
        return mCoreSDK;
    }

    @Override
    public void init(final Activity activity, GalvaFenGameConfig config, IGalvaFenSDKCallBack listener) {
        // Recorded before the argument checks, so this tag is added even when init then throws
        // NullPointerException.
        GameDataProxy.getInstance().addTag(1050, true);
        if (listener == null) {
            throw new NullPointerException("The IGalvaFenSDKCallBack can not be null!");
        }
        if (config == null) {
            throw new NullPointerException("The GalvaFenGameConfig can't be null!");
        }
        if (activity == null) {
            throw new NullPointerException("The Activity can't be null!");
        }
        this.xySDKListener = listener;
        weakActivity = new WeakReference<Activity>(activity);
        GameDataProxy.getInstance().addTag(1051);
        PermissionManager.getInstance().setContext(activity);
        ContextUtils.getInstance().setActivity(activity);

        // sdkParams is only assigned by initAllConfigs, so that must run before init or this line
        // throws NullPointerException.
        sdkParams.addParams(config);

        GameDataProxy.getInstance().init();

        // Inner group: local config loading, remote config fetch and plugin initialisation.
        Project llp_init = new Project.Builder().
                add(LocalConfig()).
                add(SDKSettingManager.getInstance().InitRemoteConfig()).
                add(InitSDKPlugin()).create();
        // Outer project: the group above, then the upgrade check and the completion task, each
        // chained with after(llp_init) so they wait for the group.
        Project rlp_init = new Project.Builder().
                add(llp_init).
                add(SDKSettingManager.getInstance().CheckUpgrade()).
                after(llp_init).
                add(InitComplete()).after(llp_init).create();

        // The project is queued on the AlphaManager obtained for this activity and started as the
        // last step of init.
        AlphaManager.getInstance(activity).addProject(rlp_init);
        AlphaManager.getInstance(activity).start();

    }

    /**
     * Task factories used to assemble the init projects; each task receives this instance and a
     * task name.
     */
    public Task InitSDKPlugin() {
        return new ModelInitTask(this, "InitSDKPlugin", true);
    }

    public Task InitComplete() {
        return new SocketInitTask(this, "InitComplete", true);
    }

    private Task LocalConfig() {
        return new ConfigLoadTask(this, "LocalConfig");
    }

    /**
     * ComponentFactory is initialised before its config is read; this must precede init, and
     * calling it again replaces sdkParams with whatever getSDKConfigData returns.
     */
    public void initAllConfigs(Context context) {
        ComponentFactory.getInstance().init(context);
        sdkParams = ComponentFactory.getInstance().getSDKConfigData(context);

    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * The method is synchronized so that concurrent first calls for one type share a single list,
     * and each type gets its list lazily. The add and remove callers mutate the copy-on-write
     * list outside the lock.
     */
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(Class<T> type) {
        Collection<T> list = (Collection<T>) listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }

        return list;
    }

    /**
     * This is a read-only view of the live list, not a copy; the list is copied on write, so a
     * listener may be added or removed while dispatch iterates over it.
     */
    private <T extends IBaseListener> Collection<T> getListeners(Class<T> type) {
        return Collections.unmodifiableCollection(getOrCreateListeners(type));
    }

    /**
     * Duplicates are allowed: adding one listener twice makes it called twice per dispatch, and
     * removeListener removes one occurrence.
     */
    public <T extends IBaseListener> void addListener(Class<T> type, T listener) {
        getOrCreateListeners(type).add(listener);
    }

    /**
     * Removing a listener of a type never registered still creates an empty list for that type.
     */
    public <T extends IBaseListener> void removeListener(Class<T> type, T listener) {
        getOrCreateListeners(type).remove(listener);
    }

    /**
     * Convenience registrations; setUserInfo dispatches the token listeners registered through
     * addTokenListener.
     */
    public void addSDKListener(IGalvaFenSDKListener listener) {
        addListener(IGalvaFenSDKListener.class, listener);
    }

    public void addUserListener(IGalvaFenUserListener listener) {
        addListener(IGalvaFenUserListener.class, listener);
    }

    @Override
    public GalvaFenSDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * Returns the stored activity; if init never ran or the activity was collected, it logs the
     * stack and ends the process with System.exit(0) instead of returning null.
     */
    public Activity getContext() {
        if (weakActivity == null || weakActivity.get() == null) {
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :" + Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }
        return weakActivity.get();
    }

    // SDK：提示信息回调
    public void onResult(int code, String msg) {
        // Each result goes through ResultDispatcher, with the game callback set again before every
        // dispatch.
        LogUtils.i("GalvaFenSDK Action Result:code:" + code + ";msg:" + msg);
        ResultDispatcher.getInstance().setCallback(xySDKListener).dispatchResult(code, msg);
    }

    // SDK：提示服务器的信息
    public void onServerResult(int code, String msg, String strRetJson) {
        LogUtils.i("GalvaFenSDK Action onServerResult:code:" + code + ";msg:" + msg + " , strRetJson:" + strRetJson);
        // Only STATUS_SUCCESS (1) records the tag; the server JSON is forwarded to the game for
        // any code.
        if (code == IGalvaFenSDKCallBack.STATUS_SUCCESS) {
            GameDataProxy.getInstance().addTag(3050, true);
        }
        xySDKListener.onServerListResult(code, msg, strRetJson);
    }

    @Override
    public void login() {
        LogUtils.i("login");
        // login and silenceLogin record the same tag before delegating to UserManager.
        GameDataProxy.getInstance().addTag(2000, true);
        UserManager.getInstance().login();
    }

    @Override
    public void silenceLogin() {
        LogUtils.i("silenceLogin");
        GameDataProxy.getInstance().addTag(2000, true);
        UserManager.getInstance().silenceLogin();
    }

    @Override
    public void logout() {
        LogUtils.i("logout");
        UserManager.getInstance().logout();
    }

    @Override
    public void exit() {
        LogUtils.i("exit");
        UserManager.getInstance().exit();
    }

    @Override
    public void pay(PayParams payParams) {
        LogUtils.i("pay");
        PayManager.getInstance().pay(payParams);
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        // The same data goes to UserManager and is also recorded as a game data event by
        // GameDataProxy.
        UserManager.getInstance().submitExtraData(userExtraData);
        GameDataProxy.getInstance().addGameDataEvent(userExtraData);

    }

    @Override
    public void requestAvailableServer() {
        LogUtils.i("requestAvailableServer");
        // A missing SDK user id counts as not logged in, and the game gets CODE_SERVER_FAIL without
        // any server request.
        if (getSdkUserId() == null) {
            xySDKListener.onServerListResult(GalvaFenCode.CODE_SERVER_FAIL, "请先登录", "");
            return;
        }
        GameDataProxy.getInstance().addTag(3000, true);
        GalvaFenServerManager.getInstance().requestServers();
    }

    @Override
    public boolean hasAccountCenter() {
        LogUtils.i("hasAccountCenter");
        return UserManager.getInstance().isAccountCenterSupported();
    }

    @Override
    public void showAccountCenter() {
        LogUtils.i("showAccountCenter");
        UserManager.getInstance().showAccountCenter();
    }

    @Override
    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
        // When binding is unsupported the call does nothing and the listener is never notified.
        if (UserManager.getInstance().isUserAuthSupported()) {
            UserManager.getInstance().userAuth(type, listener);
        }
    }

    @Override
    public void queryAuthPhone(AuthUser.IAuthQueryListener listener) {
        if (UserManager.getInstance().isQueryUserAuthStatusSupported()) {
            // If the feature is unsupported, the listener is never called.
            UserManager.getInstance().queryUserAuthStatus(AuthUser.Query.QUERY_TYPE_PHONE, listener);
        }
    }

    @Override
    public void queryAuthID(AuthUser.IAuthQueryListener listener) {
        // As with queryAuthPhone, an unsupported feature means the listener is never called.
        if (UserManager.getInstance().isQueryUserAuthStatusSupported()) {
            UserManager.getInstance().queryUserAuthStatus(AuthUser.Query.QUERY_TYPE_ID, listener);
        }
    }

    public void addTokenListener(IGalvaFenTokenListener listener) {
        addListener(IGalvaFenTokenListener.class, listener);
    }

    public boolean isFcmWhiteList() {
        boolean isWhite = false;
        // This assumes the stored object is a GalvaFenUserModel, which setUserInfo guarantees. An
        // absent user counts as not whitelisted.
        if (null != sdkParams && sdkParams.contains("key_sdk_user_info")) {
            GalvaFenUserModel userModel = (GalvaFenUserModel) sdkParams.getObject("key_sdk_user_info");
            // Only a flag value of exactly 1 counts as whitelisted.
            isWhite = userModel.getIsFcmWhiteList() == 1;
        }
        return isWhite;
    }

    @Override
    public void getUserAuth() {
        // Two shortcuts report CODE_ANT_ADDICTION_ADULTHOOD through onResult without any query:
        // the real-name check setting is 0, or the user is whitelisted. Otherwise UserManager
        // queries authentication.
        if (SDKSettingManager.getInstance().getVariableSetting().getCheckRealName() == 0) {
            onResult(IGalvaFenSDKCallBack.CODE_ANT_ADDICTION_ADULTHOOD, "user adulthood");
            return;
        }
        if (isFcmWhiteList()) {
            onResult(IGalvaFenSDKCallBack.CODE_ANT_ADDICTION_ADULTHOOD, "user adulthood");
            return;
        }
        UserManager.getInstance().queryAuthentication();
    }

    @Override
    public int getCurrChannel() {
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        // galvafen_channel has the form "<channel>_<flag>", so "1001_2" gives channel 1001, and a
        // missing key gives 1000. A non-numeric prefix throws NumberFormatException.
        if (!sdkParams.contains("galvafen_channel")) {
            return 1000;
        }
        String ret = sdkParams.getString("galvafen_channel");
        return Integer.valueOf(ret.split("_")[0]);
    }

    @Override
    public int getCurrFlag() {
        if (sdkParams == null) {
            throw new NullPointerException("sdkParams is null!");
        }
        if (!sdkParams.contains("galvafen_channel")) {
            return 1;
        }
        // Parses the same value as getCurrChannel: "1001_2" gives flag 2, "1001" keeps the default
        // 1, and a non-numeric second part throws NumberFormatException.
        String[] ret = sdkParams.getString("galvafen_channel").split("_");
        int flag = 1;
        if (ret.length >= 2) {
            flag = Integer.valueOf(ret[1]);
        }
        return flag;
    }

    @Override
    public String getClientInfo() {
        // Packs the app version code, session id and channel into JSON, then Base64-encodes its
        // bytes in the platform default charset; with galvafen_channel "1001_2", package_id is
        // 1001.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version_code", DeviceUtils.App.getVersionCode(getContext()));
        jsonObject.put("session_id", GeneralUtils.getSessionId());
        jsonObject.put("package_id", getCurrChannel());
        return Base64.encode(jsonObject.toJSONString().getBytes());
    }

    public void setUserInfo(String userInfo) {
        // An empty value removes the stored user; otherwise the JSON is parsed into
        // GalvaFenUserModel, the type the user getters cast back to.
        if (StringUtils.isEmpty(userInfo)) {
            sdkParams.remove("key_sdk_user_info");
        } else {
            sdkParams.mustPut("key_sdk_user_info",
                    JSON.parseObject(userInfo, GalvaFenUserModel.class));
        }

        // Token listeners get the raw string in both branches, so an empty value reaches them too.
        for (IGalvaFenTokenListener item : getListeners(IGalvaFenTokenListener.class)) {
            item.onTokenCallback(userInfo);
        }
    }

    /**
     * getSdkUserId, getSdkUserExt and getOpenId share one pattern: null when sdkParams or the
     * stored user is absent, otherwise a field of the model stored by setUserInfo.
     */
    @Override
    public String getSdkUserId() {
        String ret = null;
        if (null != sdkParams && sdkParams.contains("key_sdk_user_info")) {
            GalvaFenUserModel userModel = (GalvaFenUserModel) sdkParams.getObject("key_sdk_user_info");
            ret = userModel.getSdkUserID();
        }
        return ret;
    }

    @Override
    public String getSdkUserExt() {
        String ret = null;
        if (null != sdkParams && sdkParams.contains("key_sdk_user_info")) {
            GalvaFenUserModel userModel = (GalvaFenUserModel) sdkParams.getObject("key_sdk_user_info");
            ret = userModel.getUserExt();
        }
        return ret;
    }

    @Override
    public String getOpenId() {
        String ret = null;
        if (null != sdkParams && sdkParams.contains("key_sdk_user_info")) {
            GalvaFenUserModel userModel = (GalvaFenUserModel) sdkParams.getObject("key_sdk_user_info");
            ret = userModel.getOpenid();
        }
        return ret;
    }

    @Override
    public boolean showFloat() {
        // Needs sdkParams assigned by initAllConfigs before it is called.
        return sdkParams.getBoolean("key_showFloatView");
    }

    /**
     * 主管ID
     */
    @Override
    public String getMasterID() {
        // 不填默认为25
        String ret = getSdkParams().getString("MASTER_ID");
        // Example: an empty value gives "25"; " 0 " trims to "0" and throws RuntimeException; "12"
        // is returned as stored.
        if (StringUtils.isEmpty(ret)) {
            ret = "25";
        } else {
            if (ret.trim().equals("0")) {
                throw new RuntimeException("MASTER cannot be 0");
            }
        }
        return ret;
    }

    //是否有IP白名单
    public boolean isWhiteIP() {
        boolean isWhite = false;
        // Same lookup as isFcmWhiteList; false when no user is stored.
        if (null != sdkParams && sdkParams.contains("key_sdk_user_info")) {
            GalvaFenUserModel userModel = (GalvaFenUserModel) sdkParams.getObject("key_sdk_user_info");
            isWhite = userModel.isWhiteIP();
        }
        return isWhite;

    }

    @Override
    public boolean isDebug() {
        return Constant.isDebug;
    }

    /**
     * getAppId and getAppKey return an empty string instead of throwing when initAllConfigs has
     * not yet assigned sdkParams.
     */
    @Override
    public String getAppId() {
        return sdkParams == null ? "" : sdkParams.getString("key_appID");
    }

    @Override
    public String getAppKey() {
        return sdkParams == null ? "" : sdkParams.getString("key_appKey");
    }


    @Override
    public UserType queryUserType() {
        LogUtils.d("call queryUserType");
        // Checks run in order: no stored user gives UN_LOGIN; guest checking off or a whitelisted
        // user gives NORMAL; otherwise the type saved in preferences, defaulting to NORMAL. A
        // saved name matching no UserType constant makes valueOf throw IllegalArgumentException.
        if (!sdkParams.contains("key_sdk_user_info")) {
            return UserType.UN_LOGIN;
        }
        if (SDKSettingManager.getInstance().getVariableSetting().getCheckGuest() == 0) {
            return UserType.NORMAL;
        }
        if (isFcmWhiteList()) {
            return UserType.NORMAL;
        }
        String userType = GalvaFenSharedPUtils.getString(getContext(), "galvafen:user:type:new",
                UserType.NORMAL.name());
        return UserType.valueOf(userType);
    }

    @Override
    public boolean hasLogout() {
        return UserManager.getInstance().isLogoutSupported();
    }

    @Override
    public boolean hasSwitchLogin() {
        boolean isSupport = UserManager.getInstance().isSwitchLoginSupported();
        return isSupport;
    }

    @Deprecated
    @Override
    public void showFloatMenu() {
        UserManager.getInstance().showFloatMenu();
    }

    @Deprecated
    @Override
    public void hideFloatMenu() {
        UserManager.getInstance().hideFloatMenu();
    }

    /**
     * Callbacks run in registration order over a snapshot of the copy-on-write list, so a listener
     * added or removed during the loop does not affect this pass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivityResult");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onPause, onResume, onStart and onStop notify the registered callbacks first and then
     * GameDataProxy; onNewIntent, onRestart and onActivityResult reach only the callbacks.
     */
    @Override
    public void onPause() {
        LogUtils.i("onPause");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onPause();
        }
        GameDataProxy.getInstance().onPause();
    }

    @Override
    public void onResume() {
        LogUtils.i("onResume");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onResume();
        }
        GameDataProxy.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.i("onNewIntent");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        LogUtils.i("onStart");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onStart();
        }
        GameDataProxy.getInstance().onStart();
    }

    @Override
    public void onStop() {
        LogUtils.i("onStop");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onStop();
        }
        GameDataProxy.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.i("onDestroy");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onDestroy();
        }
        GameDataProxy.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        LogUtils.i("onRestart");
        for (IActivityCallback item : getListeners(IActivityCallback.class)) {
            item.onRestart();
        }
    }
}
