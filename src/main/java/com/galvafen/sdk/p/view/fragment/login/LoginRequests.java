/*
 * Builds and posts the two login requests. Each starts from CommonRequestParam, posts through
 * HttpUtils, and hands the response to a LoginCallback bound to the activity.
 */
package com.galvafen.sdk.p.view.fragment.login;

import android.app.Activity;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.view.fragment.LoginCallback;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class LoginRequests {

    /**
     * passwordMD5 must already be hashed. LoginFragment passes MD5.md5 of the typed password.
     */
    public static void loginWithPassword(Activity activity, String username, String passwordMD5) {
        Map params = new CommonRequestParam();
        params.put("username", username);
        params.put("password", passwordMD5);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_LOGIN, params, new LoginCallback(activity, passwordMD5));
    }

    public static void loginAsGuest(Activity activity) {
        Map params = new CommonRequestParam();
        // A guest is identified by DeviceUtils.getUniqueID. The callback gets an empty string
        // because no password exists.
        params.put("ssid", DeviceUtils.getUniqueID(activity));
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_GUEST_LOGIN, params, new LoginCallback(activity, ""));
    }

}
