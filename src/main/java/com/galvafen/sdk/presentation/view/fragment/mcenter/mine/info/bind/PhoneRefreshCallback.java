/*
 * Handles the request that sends a phone verification code. Success starts the fragment's
 * countdown, and failure shows the server's message. The loading dialog spans onPrepare to
 * onFinish.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

class PhoneRefreshCallback extends SDKCallback {
    final PhoneFragment fragment;

    PhoneRefreshCallback(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The response is expected to be a String or null; any other type makes this cast throw
        // before the countdown starts.
        refreshPhoneInfo((String) o);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void refreshPhoneInfo(String data) {
        // The countdown starts only after the code was sent, so a failed request leaves the button
        // usable.
        fragment.startCountdown();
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
