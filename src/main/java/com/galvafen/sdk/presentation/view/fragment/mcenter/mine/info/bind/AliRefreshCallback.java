/*
 * Handles the request that sends a code for the Ali bind screen. Success starts the fragment's
 * countdown without reading the response body. Failure shows the server's message, and the loading
 * dialog spans onPrepare to onFinish.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

class AliRefreshCallback extends SDKCallback {
    final AliFragment fragment;

    AliRefreshCallback(AliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object o) {
        // The countdown starts only after a successful send, so a failed send leaves the button
        // ready for another try.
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
