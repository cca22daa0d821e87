/*
 * Single shared router that turns SDK result codes into calls on one game callback. A caller
 * registers the callback once with setCallback, and dispatchResult then maps each code to the
 * matching callback method. Login success goes to UserManager instead, logout also clears session
 * state, and two init events are combined through a counter before any init result is reported.
 * The loggedIn flag is shared state: login failures pass it along and logout resets it.
 */
package com.galvafen.sdk.common;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.p.widget.FloatMenuManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责回调结果的分发
 */
public class ResultDispatcher {
    private IGalvaFenSDKCallBack callback;
    private static ResultDispatcher instance;
    private boolean loggedIn;
    private AtomicInteger initCounter;

    private ResultDispatcher() {
        loggedIn = false;
        initCounter = new AtomicInteger(0);
    }

    /**
     * Creates the instance lazily on first call. The method itself is synchronized, so concurrent
     * first calls still get one instance.
     */
    public static synchronized ResultDispatcher getInstance() {
        if (null == instance) {
            synchronized (Object.class) {
                if (null == instance) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the first non-null callback and ignores later calls. A null argument leaves the field
     * unset, so a later call can still set it. Returns the singleton for chaining.
     */
    public ResultDispatcher setCallback(IGalvaFenSDKCallBack callback) {
        if (null == this.callback) {
            this.callback = callback;
        }
        return instance;
    }

    public IGalvaFenSDKCallBack getCallback() {
        return callback;
    }

    /**
     * 执行回调动作
     *
     * @param code 结果代码
     * @param msg  消息内容
     */
    public void dispatchResult(int code, String msg) {
        // Every code, even the ones ignored below, needs setCallback first, or this throws.
        if (null == callback) {
            throw new NullPointerException("The callback is null ,please invoke setTargetCallBack");
        }
        switch (code) {
            case GalvaFenCode.CODE_EXIT:
                callback.onExitResult(1);
                break;
            case GalvaFenCode.CODE_LOGIN_FAIL:
            case GalvaFenCode.CODE_LOGIN_CANCEL:
                callback.onLoginResult(0, msg, "", "", loggedIn);
                break;
            case GalvaFenCode.CODE_LOGIN_SUCCESS:
                // Success does not reach the callback here. msg is Base64-encoded from its bytes
                // in the platform default charset and passed to UserManager, so a null msg throws.
                UserManager.getInstance().requestLogin(Base64.encode(msg.getBytes()));
                break;
            case GalvaFenCode.CODE_PAY_SUCCESS:
            case GalvaFenCode.CODE_PAY_FAIL:
            case GalvaFenCode.CODE_PAY_WAIT:
            case GalvaFenCode.CODE_PAY_CANCEL:
                callback.onPayResult(code,msg);
                break;
            case GalvaFenCode.CODE_LOGINOUT:
                // Logout hides the float menu and sends an op_type message over the socket before
                // clearing loggedIn and the user info, so the callback sees the cleared state.
                FloatMenuManager.getInstance().hide();
                JSONObject object = new JSONObject();
                object.put("op_type", 30200);
                GameDataProxy.getInstance().wsSend(object.toJSONString());
                loggedIn = false;
                CoreInnerSDK.getInstance().setUserInfo(null);
                callback.onLogoutResult(1, msg);
                break;
            //防沉迷回调
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_EXISTENCE:
                callback.onUserAuthResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_EXISTENCE);
                break;
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_JUVENILE:
                callback.onUserAuthResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_JUVENILE);
                break;
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_TEENAGERS:
                callback.onUserAuthResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_TEENAGERS);
                break;
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_YOUTH:
                callback.onUserAuthResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_YOUTH);
                break;
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD:
                callback.onUserAuthResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD);
                break;
            case GalvaFenCode.CODE_INIT_SUCCESS:
                // CODE_INIT_SUCCESS adds 2 and CODE_INIT_FAIL adds 1, so checkInitComplete can tell
                // the two events apart.
                initCounter.addAndGet(2);
                checkInitComplete();
                break;
            case GalvaFenCode.CODE_INIT_FAIL:
                initCounter.addAndGet(1);
                checkInitComplete();
                break;
            default:

                break;
        }
    }

    private void checkInitComplete() {
        // Only totals of 3 and 4 report. Fail then success (1, 3) reports failure; two successes
        // (2, 4) report success; fail, fail, success (1, 2, 4) reports success. The counter is
        // never reset, so events after a report reach 5 or more and report nothing.
        if (initCounter.get() == 3) {
            callback.onInitResult(0, "init final");
        } else if (initCounter.get() == 4) {
            GameDataProxy.getInstance().addTag(1200, true);
            callback.onInitResult(1, "init success");
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
