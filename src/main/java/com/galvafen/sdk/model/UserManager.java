/*
 * Single entry point for user operations, forwarding each call to the IUser component that
 * initUserComponent creates. Until that component exists, every forwarding method does nothing and
 * every support query returns false. Login completes in two steps: requestLogin queues a
 * LoginTokenTask on the thread pool, and that task calls requestAccessToken here to swap the
 * session id for a token from the server. The task then reports the result through the shared
 * resultDispatcher. submitExtraData also caches role data in RoleInfoCache for later payments.
 */
package com.galvafen.sdk.model;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.ResultDispatcher;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.model.bean.GalvaFenUserModel;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.ContextUtils;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.PromptDialog;

/**
 * UserManager
 * <p>
 * 用户登录管理类 用户登录、登出、切换账号、用户中心等接口的统一管理
 */
public class UserManager {

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static UserManager instance = null;

    //用户接口
    private IUser userComponent;

    /**
     * Read by LoginTokenTask to reach the login callback and the logged-in flag.
     */
    ResultDispatcher resultDispatcher = ResultDispatcher.getInstance();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void initUserComponent() {
        // Must run before the other methods do anything. The cast fails if the factory returns a
        // non-IUser object.
        userComponent = (IUser) ComponentFactory.getInstance().initComponent(1);
    }

    /**
     * This null check, repeated in each forwarding method, makes calls made before initialization
     * silent no-ops.
     */
    public void login() {
        if (userComponent != null) {
            userComponent.login();
        }
    }

    public void silenceLogin() {
        if (userComponent != null) {
            userComponent.silenceLogin();
        }
    }

    public void logout() {
        if (userComponent != null) {
            userComponent.logout();
        }
    }

    public void switchLogin() {
        if (userComponent != null) {
            userComponent.switchLogin();
        }
    }

    public void userAuth(int authType, AuthUser.IAuthBindListener listener) {
        if (userComponent != null) {
            userComponent.userAuth(authType, listener);
        }
    }


    public void queryUserAuthStatus(int queryType, AuthUser.IAuthQueryListener listener) {
        if (userComponent != null) {
            userComponent.queryUserAuthStatus(queryType, listener);
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (userComponent != null) {
            // 缓存角色信息，并填充默认值
            RoleInfoCache.getInstance().update(
                    data.getServerID(), data.getServerName(), data.getRoleID(),
                    data.getRoleName(), data.getRoleLevel(), data.getVip());
            // The cache is updated before these defaults overwrite the party, profession, gender
            // and friend fields, so the component always receives the defaults whatever the game
            // sent.
            data.setPartyID(RoleInfoCache.DEFAULT_PARTY_ID);
            data.setPartyName(RoleInfoCache.DEFAULT_PARTY_NAME);
            data.setProfessionID(RoleInfoCache.DEFAULT_PROFESSION_ID);
            data.setProfession(RoleInfoCache.DEFAULT_PROFESSION);
            data.setGender(RoleInfoCache.DEFAULT_GENDER);
            data.setPartyRoleID(RoleInfoCache.DEFAULT_PARTY_ROLE_ID);
            data.setPartyRoleName(RoleInfoCache.DEFAULT_PARTY_ROLE_NAME);
            data.setFriendList(RoleInfoCache.DEFAULT_FRIEND_LIST);
            userComponent.submitExtraData(data);
            // openId is set only after the component has been called, so the component never sees
            // it. Only the log line below includes it.
            data.setOpenId(CoreInnerSDK.getInstance().getOpenId());
            LogUtils.i("submitExtraData#" + JSON.toJSONString(data));
        }
    }

    /** 最近一次 submitExtraData 上报的角色 ID */
    public String getRoleId() {
        return RoleInfoCache.getInstance().getRoleId();
    }

    public boolean isSwitchLoginSupported() {
        // Answered by the adapter's reflection scan, so this is true only if the component
        // overrides switchLogin.
        return userComponent != null && userComponent.isSupportMethod("switchLogin");
    }

    public boolean isAccountCenterSupported() {
        return userComponent != null && userComponent.isSupportMethod("showAccountCenter");
    }

    public boolean isLogoutSupported() {
        return userComponent != null && userComponent.isSupportMethod("logout");
    }

    public void showAccountCenter() {
        if (userComponent != null) {
            userComponent.showAccountCenter();
        }
    }

    public void exit() {
        if (userComponent != null) {
            userComponent.exit();
        }
    }

    public void showFloatMenu() {
        if (userComponent != null) {
            userComponent.showFloatMenu();
        }
    }

    public void hideFloatMenu() {
        if (userComponent != null) {
            userComponent.hideFloatMenu();
        }
    }

    public void authentication() {
        // Unlike the plain forwarders, this call is skipped when the component does not override
        // authentication.
        if (userComponent != null && userComponent.isSupportMethod("authentication")) {
            userComponent.authentication();
        }
    }

    public void queryAuthentication() {
        if (userComponent != null && userComponent.isSupportMethod("queryAuthentication")) {
            userComponent.queryAuthentication();
        }
    }

    public boolean isUserAuthSupported() {
        return userComponent != null && userComponent.isSupportMethod("userAuth");
    }

    public boolean isQueryUserAuthStatusSupported() {
        return userComponent != null && userComponent.isSupportMethod("queryUserAuthStatus");
    }

    /**
     * Exchanges a session id for a token with a synchronous POST, so it must not run on the main
     * thread. It returns null in each of these cases: an empty response, a status other than 200,
     * empty data, malformed JSON, or any other throwable.
     */
    AccessToken requestAccessToken(final String sid) {
        AccessToken accessToken = null;
        try {
            GameDataProxy.getInstance().addTag(2100, true);
            // 请求参数
            BLRequestParam params = new BLRequestParam();
            params.put("sid", sid);
            params.put("install_status", ApkInstallStateUtils.getInstallStatusByKey(Constant.INSTALL.SP_KEY_APK_SERVER_STATUS, CoreInnerSDK.getInstance().getContext()));
            // The certificate is the sid's bytes, encrypted by the native AES helper and then
            // Base64-encoded.
            params.put("certificate", Base64.encode(GalvaFenNativeUtils.encodeByAES(sid.getBytes())));

            String result = HttpUtils.getInstance().httpSynPost(Constant.SDK.URL.T_OAUTH_TOKEN, params);
            if (TextUtils.isEmpty(result)) {
                accessToken = null;
            } else {
                JSONObject res = JSONObject.parseObject(result);
                // 获取用户信息
                String data = res.getString("data");
                int code = res.getIntValue("status");
                String errMsg = res.getString("message");
                if (code == 1400100032) {
                    // Looper.prepare lets the dialog be created on this worker thread, and it
                    // throws if the thread already has a looper; the catch below takes that error.
                    // Looper.loop then blocks this thread until its looper quits, so the token
                    // handling after it waits until then.
                    Looper.prepare();
                    new PromptDialog(ContextUtils.getInstance().getContext(), errMsg).show();
                    Looper.loop();
                }
                if (code != 200 || StringUtils.isEmpty(data)) {
                    LogUtils.e("get token fail!code:" + code + ",message:" + errMsg);
                    // A failed exchange also deletes the stored token entry, so a cached token is
                    // not reused.
                    GalvaFenSharedPUtils.remove(CoreInnerSDK.getInstance().getContext(), "galvafen_key_token2");
                    accessToken = null;
                } else {
                    accessToken = JSON.parseObject(data, GalvaFenUserModel.class);
                    LogUtils.d("用户信息：" + accessToken.getOpenid());
                    GameDataProxy.getInstance().addTag(2150, true);
                    // The raw data JSON is stored on CoreInnerSDK before the user-auth query,
                    // which may rely on it.
                    CoreInnerSDK.getInstance().setUserInfo(data);
                    CoreInnerSDK.getInstance().getUserAuth();
                }
            }
        } catch (JSONException e) {
            LogUtils.e("get token result json error!", e);
        } catch (Throwable e) {
            LogUtils.e("get token fail!", e);
        }
        return accessToken;
    }

    public void requestLogin(String sid) {
        // Moves the blocking token request off the caller's thread; LoginTokenTask reports the
        // outcome through resultDispatcher.
        ThreadPoolManager.getInstance().executeRunnable(new LoginTokenTask(this, sid));
    }

}
