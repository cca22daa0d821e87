/*
 * Handles the reply to the account-status query that ForgetPasswordFragment sends, and picks the
 * next retrieval screen. onPrepare shows a loading dialog and onFinish hides it. A failure shows
 * the server message as a short toast. On success the account name, and the phone number when
 * there is one, are stored as extras on the host activity's intent, which is where the later
 * screens read them.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.ResourceIdResolver;

class ForgetPasswordCallback extends SDKCallback<JSONObject> {

    final ForgetPasswordFragment fragment;
    final String accountName;

    ForgetPasswordCallback(ForgetPasswordFragment fragment, String accountName) {
        this.fragment = fragment;
        this.accountName = accountName;
    }

    @Override
    public void onSuccess(JSONObject data) {
        showNextStep(data);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    // accounts without a bound phone are sent to customer service
    public void showNextStep(JSONObject data) {
        String phone = data.getString("mobile");

        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment targetFragment;
        // The name is written before the branch, so ContactCustomerFragment,
        // VerifyPhoneNumberFragment and ResetPasswordFragment can all read it later.
        fragment.getActivity().getIntent().putExtra(FindAccountExtras.NAME, accountName);
        // A missing or empty "mobile" field leads to the customer-service screen, and any other
        // value leads on to SMS verification.
        if (StringUtils.isEmpty(phone)) {
            targetFragment = new ContactCustomerFragment();
            // The new screen is added over the current one instead of replacing it, so popping its
            // back stack entry shows the forgot-password screen again.
            transaction.add(ResourceIdResolver.getResourceId(R.id.galvafen_container), targetFragment);
            transaction.addToBackStack(ContactCustomerFragment.class.getName());
        } else {
            fragment.getActivity().getIntent().putExtra(FindAccountExtras.PHONE_NUMBER, phone);
            targetFragment = new VerifyPhoneNumberFragment();
            transaction.add(ResourceIdResolver.getResourceId(R.id.galvafen_container), targetFragment);
            transaction.addToBackStack(VerifyPhoneNumberFragment.class.getName());
        }
        // commitAllowingStateLoss lets the transaction go through even if the reply arrives after
        // the activity has saved its state, where commit would throw.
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
