/*
 * Callback for the SMS code request from VerifyPhoneFragment. Success starts the fragment's
 * send-code countdown. Failure toasts the server message, and the button stays usable for another
 * try.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

class SendSmsCallback extends SDKCallback{
    final VerifyPhoneFragment fragment;

    SendSmsCallback(VerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        onSmsSent((String)data);
    }

    public void onSmsSent(String message) {
        fragment.startCountDown();
    }
    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(),message);
    }
}
