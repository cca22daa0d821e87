/*
 * Callback for the code check that VerifyPhoneFragment.verifyCode posts. Success toasts a
 * confirmation and then navigates; failure toasts the server message.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.PhoneFragment;
import com.galvafen.sdk.session.LoadingDialogManager;

/**
 * Shows a loading dialog around the unbind request and, on success, opens PhoneFragment with the
 * fragment's containerId.
 */
class UnbindPhoneCallback extends SDKCallback {
    final VerifyPhoneFragment fragment;
    UnbindPhoneCallback(VerifyPhoneFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object data) {
        GalvaFenToast.showToastShort(fragment.getActivity(), "验证成功！");
        FragmentNavigator.getInstance().showFragment(PhoneFragment.class, fragment.containerId);
    }

    @Override
    public void onFail(int code,String message) {
        // onFail does not hide the loading dialog; onFinish is the only method here that hides it.
        GalvaFenToast.showToastShort(fragment.getActivity(),message);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
