/*
 * Turns the anti-addiction query response into either entering the game or a result code sent
 * through CoreInnerSDK. AntiAddictionChecker posts the request and passes in an instance of this
 * callback. onSuccess hands the JSON to handleAgeScope, which combines age_scope with the
 * check-real-name setting to choose the branch. A failed request also ends in a result code.
 */
package com.galvafen.sdk.internal.verify;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.p.SdkFacade;
import com.galvafen.sdk.widget.SDKSettingManager;

/**
 * 防沉迷查询数据回调
 */
class AntiAddictionCallback extends SDKCallback<JSONObject> {

    /**
     * Checker that created this callback.
     */
    final AntiAddictionChecker owner;

    AntiAddictionCallback(AntiAddictionChecker checker) {
        this.owner=checker;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // The whole success path is handleAgeScope, so a caller can run the same decision on JSON
        // it already holds.
        handleAgeScope(object);

    }

    /*************** 处理年龄返回数据 ********************/

    public void handleAgeScope(JSONObject json) {
        // 用户年龄段
        int age_scope = json.getIntValue("age_scope");
        // The setting is read when the response arrives, not when the request was sent. fastjson's
        // getIntValue yields 0 for an absent key, so a response without age_scope takes the
        // scope-0 path.
        int verify = SDKSettingManager.getInstance().getVariableSetting().getCheckRealName();

        // With setting 2 only age_scope 4 is blocked and every other value enters the game;
        // otherwise scope 0 enters and scopes 1 to 4 report the juvenile to adulthood codes.
        if (verify == 2) {
            // Example: age_scope 3 with setting 2 calls enterGame, while with any other setting it
            // reports CODE_QUERY_AUTHENTICATION_YOUTH.
            if (age_scope == 4) {
                CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD, "user teenagers");
            } else {
                SdkFacade.getInstance().enterGame();
            }
        } else {
            switch (age_scope) {
                case 0:
                    SdkFacade.getInstance().enterGame();
                    break;
                case 1:
                    CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_JUVENILE, "user juvenile");
                    break;
                case 2:
                    CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_TEENAGERS, "user teenagers");
                    break;
                case 3:
                    CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_YOUTH, "user teenagers");
                    break;
                case 4:
                    CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD, "user teenagers");
                    break;
                // Scopes outside 0 to 4 neither enter the game nor report a result, so the caller
                // hears nothing back.
                default:
                    break;

            }
        }
    }

    /**
     * A failed query is reported as CODE_QUERY_AUTHENTICATION_ADULTHOOD, so the game is not
     * entered.
     */
    @Override
    public void onFail(int code, String msg) {
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD, "user teenagers");
    }
}
