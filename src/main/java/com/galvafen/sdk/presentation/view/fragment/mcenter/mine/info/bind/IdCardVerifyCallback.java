/*
 * Handles the ID card verification answer. The "age_scope" value picks which age result code is
 * reported through CoreInnerSDK.onResult. A scope of 0 counts as failure and stops there. Any
 * other value stores fcm and id_card on the session user, notifies listeners and leaves the
 * screen. The loading dialog spans onPrepare to onFinish.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;

class IdCardVerifyCallback extends SDKCallback<JSONObject> {
    final IdCardFragment fragment;

    IdCardVerifyCallback(IdCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject o) {
        applyVerifyResult(o);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }


    public void applyVerifyResult(JSONObject data) {
        // fastjson's getIntValue gives 0 for a missing key, so a response without "age_scope" is
        // treated as a failed verification.
        switch (data.getIntValue("age_scope")) {
            case 0:
                GalvaFenToast.showToastShort(fragment.getActivity(), "认证失败请重新认证");
                // Returning here skips the session update and the back navigation, so the user
                // stays on the form to try again.
                return;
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
            // A scope outside 0 to 4 reports no result code but still falls through, so the
            // session is updated and the screen is closed.
            default:
        }
        GalvaFenToast.showToastShort(fragment.getActivity(), "绑定成功");
        // A missing "fcm" key is stored as 0 by getIntValue.
        UserSession.getInstance().getUserExtend().setFcm(data.getIntValue("fcm"));
        UserSession.getInstance().getUserExtend().setIdCard(data.getString("id_card"));
        UserSession.getInstance().notifyUserChanged();
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFail(int i, String s) {
        GalvaFenToast.showToastShort(fragment.getActivity(), s);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
