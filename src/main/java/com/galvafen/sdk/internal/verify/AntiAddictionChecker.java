/*
 * Singleton that starts the anti-addiction query for the current SDK user. Without an SDK user id
 * it only logs and returns, and no result code is sent. Otherwise it posts the uid with the common
 * request parameters, and AntiAddictionCallback handles the reply.
 */
package com.galvafen.sdk.internal.verify;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class AntiAddictionChecker {

    private static AntiAddictionChecker instance = new AntiAddictionChecker();

    private AntiAddictionChecker() {
    }

    public static AntiAddictionChecker getInstance() {
        return instance;
    }

    public void queryAntiAddiction() {
        if (CoreInnerSDK.getInstance().getSdkUserId() == null) {
            LogUtils.d("uid is null");
            return;
        }
        // CommonRequestParam is filled with the uid after construction.
        final Map params = new CommonRequestParam();
        params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.Universal.ANTI_ADDICTION, params, new AntiAddictionCallback(this));
    }
}
