package com.galvafen.sdk.p.view.fragment.mcenter.mine.extract.withdrawal;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

/**
 * A submitted withdrawal closes the gear list; a refused one stays on it with the server's message.
 */
class GearWithdrawCallback extends SDKCallback {

    final WithdrawalFragment fragment;

    GearWithdrawCallback(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        GalvaFenToast.showToastShort(fragment.getActivity(), "提现成功，请等待审核通过！");
        // The gear list closes only on success. On failure it stays open with the server's
        // message, so another gear can be tried.
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }
}
