/*
 * Manages the UI around one withdrawal request. A loading dialog shows from onPrepare until
 * onFinish. On success it subtracts the requested amount from the fragment's cached user
 * extension, notifies the session, toasts that the withdrawal awaits review and pops the screen.
 * On failure it runs the base handling and then toasts the server message.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.withdrawal;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;

class WithdrawRequestCallback extends SDKCallback {

    final WithdrawalFragment fragment;
    final float amount;

    WithdrawRequestCallback(WithdrawalFragment fragment, float amount) {
        this.fragment = fragment;
        this.amount = amount;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object response) {
        // Only the local copy is reduced, by the amount captured at request time, e.g. a balance
        // of 50.00 and an amount of 20.00 leave 30.00.
        float withdraw = fragment.userExtend.getBalance() - amount;
        fragment.userExtend.setBalance(withdraw);
        // Called after setBalance so anything reacting to the notification reads the reduced
        // balance.
        UserSession.getInstance().notifyUserChanged();
        GalvaFenToast.showToastShort(fragment.getActivity(), "提现成功，请等待审核通过！");
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
