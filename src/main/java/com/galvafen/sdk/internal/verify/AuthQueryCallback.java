/*
 * Turns a fastjson auth-info query result into an AuthUser.IAuthQueryListener call. On success,
 * is_bind becomes a bind status and auth_info is passed through. On failure, the error is logged
 * and reported as not bound with an empty string.
 */
package com.galvafen.sdk.internal.verify;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;

/**
 * 实名信息查询结果：is_bind 为 1 时已绑定，auth_info 为绑定的（脱敏）手机号或身份证号
 */
class AuthQueryCallback extends SDKCallback<JSONObject> {
    final AuthManager manager;
    final AuthUser.IAuthQueryListener listener;
    final int queryType;

    AuthQueryCallback(AuthManager manager, AuthUser.IAuthQueryListener listener, int queryType) {
        this.manager = manager;
        this.listener = listener;
        this.queryType = queryType;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // getIntValue returns 0 when is_bind is absent, so a missing field reads as not bound.
        int status = data.getIntValue("is_bind") == 1 ? AuthUser.Status.AUTH_STATUS_BIND : AuthUser.Status.AUTH_STATUS_NOT_BIND;
        listener.onQuery(status, data.getString("auth_info"));
    }

    @Override
    public void onFail(int code, String message) {
        LogUtils.e("query auth info " + queryType + " fail: " + code + " " + message);
        listener.onQuery(AuthUser.Status.AUTH_STATUS_NOT_BIND, "");
    }
}
