/*
 * Holds the activity weakly, so a pending request does not keep it alive. The loading dialog shown
 * in onPrepare is hidden in onFinish, and both calls pass whatever the reference still holds. On
 * success it stores the account, password hash and user type, then reports the whole response
 * JSON. On failure it shows a toast if the activity still exists and reports CODE_LOGIN_FAIL with
 * the message.
 */
package com.galvafen.sdk.view.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;

import java.lang.ref.WeakReference;

/**
 * 登录、游客登录和注册的结果：保存账号和用户类型（无密码为游客），再以 CODE_LOGIN_SUCCESS 交给 SDK 换取令牌
 */
public class LoginCallback extends SDKCallback<JSONObject> {

    private final WeakReference<Activity> activityRef;
    private final String passwordMD5;

    public LoginCallback(Activity activity, String passwordMD5) {
        this.activityRef = new WeakReference<>(activity);
        this.passwordMD5 = passwordMD5;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(activityRef.get());
    }

    @Override
    public void onSuccess(JSONObject data) {
        // An empty password hash marks a guest login; any other hash marks a normal account.
        UserType userType = StringUtils.isEmpty(passwordMD5) ? UserType.GUEST : UserType.NORMAL;
        UserSession.getInstance().saveUserName(data.getString("username"));
        UserSession.getInstance().savePassword(passwordMD5);
        // Written straight to the preference key that UserSession.getUserType reads, bypassing
        // setUserType's index mapping.
        GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getApplication(), UserType.SP_KEY, userType.name());
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_LOGIN_SUCCESS, data.toJSONString());
    }

    @Override
    public void onFail(int code, String message) {
        // LoadingDialogManager already ignores a null activity, so only the toast needs this
        // check.
        if (activityRef.get() != null) {
            GalvaFenToast.showToastShort(activityRef.get(), message);
        }
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_LOGIN_FAIL, message);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(activityRef.get());
    }
}
