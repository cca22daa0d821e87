/*
 * Handles an age verification response for UserCardFragment. onPrepare shows a loading dialog and
 * onFinish hides it. On success, age_scope selects a CoreInnerSDK result code, then fcm and
 * id_card are stored on the session's user extension, AuthManager is told the bind succeeded, and
 * the activity finishes. On failure the server message is shown and AuthManager is told the bind
 * failed.
 */
package com.galvafen.sdk.view.fragment.bind;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.internal.verify.AuthManager;

class AgeVerifyCallback extends SDKCallback<JSONObject> {
    final UserCardFragment userCardFragment;

    AgeVerifyCallback(UserCardFragment userCardFragment) {
        this.userCardFragment = userCardFragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        handleAgeResult(data);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        LoadingDialogManager.getInstance().show(userCardFragment.getActivity());
    }

    public void handleAgeResult(JSONObject jsonObject) {
        // fastjson's getIntValue gives 0 for a missing or null value, which falls into the first
        // case.
        int scope = jsonObject.getIntValue("age_scope");
        switch (scope) {
            // Scope 0 returns early: only a toast is shown, nothing is stored, AuthManager is not
            // notified and the activity stays open.
            case 0:
                GalvaFenToast.showToastShort(userCardFragment.getActivity(), "认证失败请重新认证");
                return;
            // Scopes 1 to 4 each report one result code. Any other value, such as 5, reports
            // nothing but still stores the fields and finishes.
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
        }

        // getUserExtend must be non-null here.
        UserSession.getInstance().getUserExtend().setFcm(jsonObject.getIntValue("fcm"));
        UserSession.getInstance().getUserExtend().setIdCard(jsonObject.getString("id_card"));
        // Notified after the fields are stored.
        AuthManager.getInstance().notifyBindResult(AuthUser.Status.AUTH_BIND_SUCCESS);
        userCardFragment.getActivity().finish();
    }

    @Override
    public void onFail(int resultCode, String errorMessage) {
        // The activity stays open on failure.
        GalvaFenToast.showToastShort(userCardFragment.getActivity(), errorMessage);
        AuthManager.getInstance().notifyBindResult(AuthUser.Status.AUTH_BIND_FAIL);
    }

    @Override
    public void onFinish() {
        // Pairs with the show in onPrepare.
        LoadingDialogManager.getInstance().hide(userCardFragment.getActivity());
    }
}
