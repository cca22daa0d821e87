/*
 * Handles the reply to the SMS code request from VerifyPhoneNumberFragment. A loading dialog shows
 * from onPrepare to onFinish, and a failure shows the server message as a toast. On success it
 * starts the fragment's resend countdown.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

class SendCodeCallback extends SDKCallback {

    final VerifyPhoneNumberFragment fragment;

    SendCodeCallback(VerifyPhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // This callback is declared with a raw SDKCallback type, so data arrives as Object and is
        // cast to String here.
        handleSent((String) data);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void handleSent(String msg) {
        fragment.startCountDown();
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
