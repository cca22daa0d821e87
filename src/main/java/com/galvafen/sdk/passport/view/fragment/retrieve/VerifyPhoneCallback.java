/*
 * Handles the reply to the SMS code check that VerifyPhoneNumberFragment posts. A loading dialog
 * covers the request from onPrepare to onFinish, and failures show the server message as a short
 * toast. On success it adds ResetPasswordFragment over the verification screen with its own back
 * stack entry. The commit allows state loss, so a late reply that arrives after the activity saved
 * its state does not throw.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.ResourceIdResolver;

class VerifyPhoneCallback extends SDKCallback {

    final VerifyPhoneNumberFragment fragment;

    VerifyPhoneCallback(VerifyPhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        showResetStep((String)data);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void showResetStep(String key) {
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment targetFragment = new ResetPasswordFragment();
        transaction.add(ResourceIdResolver.getResourceId(R.id.galvafen_container), targetFragment);
        // The entry is named after the fragment class, as in the other retrieval steps, and a
        // single pop from here returns to code entry.
        transaction.addToBackStack(ResetPasswordFragment.class.getName());
        transaction.commitAllowingStateLoss();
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
