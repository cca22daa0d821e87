/*
 * Runs on a worker thread after a login produces a session id. It trades the session id for an
 * access token, then reports the outcome. On success it shows the float menu on the UI thread if
 * the SDK is configured for it, sends a login event over the game-data socket, calls the login
 * callback and marks the user as logged in. On failure it calls the callback with code 0 and
 * clears the logged-in flag.
 */
package com.galvafen.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.model.bean.AccessToken;
import com.galvafen.sdk.proxy.GameDataProxy;

class LoginTokenTask implements Runnable {

    final UserManager manager;
    final String sid;

    LoginTokenTask(UserManager manager, String sid) {
        this.manager = manager;
        this.sid = sid;
    }

    @Override
    public void run() {
        // This is a blocking HTTP call, which is why the task runs from the thread pool. It uses
        // the singleton rather than the manager field, and the two are the same UserManager.
        AccessToken accessToken = UserManager.getInstance().requestAccessToken(sid);
        if (accessToken != null) {
            if (CoreInnerSDK.getInstance().showFloat()) {
                AndroidUiExecutorUtils.execute(new ShowFloatMenuTask(this));
            }
            JSONObject data = new JSONObject();
            data.put("op_type", 10200);
            data.put("user_id", accessToken.getOpenid());
            GameDataProxy.getInstance().wsSend(data.toJSONString());
            // isLoggedIn is read before setLoggedIn(true) below, so the callback receives the
            // state from before this login.
            manager.resultDispatcher.getCallback().onLoginResult(1, "Login success", accessToken.getOpenid(), accessToken.getToken(), manager.resultDispatcher.isLoggedIn());
            GameDataProxy.getInstance().addTag(2200, true);
            manager.resultDispatcher.setLoggedIn(true);
        } else {
            LogUtils.e("Serious error occurred !! Can not get AccessToken , please check! ");
            manager.resultDispatcher.getCallback().onLoginResult(0, "Get accessToken error!", "", "", manager.resultDispatcher.isLoggedIn());
            manager.resultDispatcher.setLoggedIn(false);
        }
    }
}
