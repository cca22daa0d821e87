/*
 * Handles the request for an SMS code sent by PhoneFragment. A loading dialog is shown while the
 * request runs, a success starts the fragment's 60-second button countdown, and a failure shows
 * the server message as a toast.
 */
package com.galvafen.sdk.p.view.fragment.register;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

/**
 * 手机号获取验证码callback.
 * 处理获取验证码返回逻辑相关.
 */
class CaptchaCallback extends SDKCallback {

    final PhoneFragment fragment;

    CaptchaCallback(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object obj) {
        // The success payload is cast to String; the countdown itself does not depend on its
        // value.
        String phone = (String) obj;
        startCountdown(phone);
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }

    /**
     * 开始倒计时，禁用获取验证码按钮直到倒计时完成.
     */
    public void startCountdown(String phone) {
        fragment.startCountdown();
    }
}
