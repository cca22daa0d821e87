/*
 * Handles the answer to binding a phone number. On success it stores a masked form of the caller's
 * phone as the session user's auth phone and notifies listeners. It then shows a toast and pops
 * back to the InfoFragment entry. Failure shows the server's message, and the loading dialog spans
 * onPrepare to onFinish.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;

class PhoneBindCallback extends SDKCallback {
    final PhoneFragment fragment;
    final String phone;

    PhoneBindCallback(PhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object o) {
        // The phone comes from the constructor because the response object is not read.
        // DataFormatUtils.secretPhoneFormat applies the masking before the value is stored.
        UserSession.getInstance().getUserExtend().setAuthPhone(DataFormatUtils.secretPhoneFormat(phone));
        UserSession.getInstance().notifyUserChanged();
        GalvaFenToast.showToastShort(fragment.getActivity(), "绑定成功！");
        // With flags 0, every entry above the one named by InfoFragment's class name is popped,
        // leaving InfoFragment on top. If no entry has that name, nothing is popped.
        fragment.getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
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
