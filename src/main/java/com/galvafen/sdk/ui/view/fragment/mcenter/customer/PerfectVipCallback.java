/*
 * Handles the response to PerfectVipFragment's signed submit. The loading dialog is shown in
 * onPrepare and hidden in onFinish, a failure message is toasted, and a success adds a
 * VipTipFragment with the response's tip to the fragment's containerId.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

class PerfectVipCallback extends SDKCallback<JSONObject> {

    final PerfectVipFragment fragment;

    PerfectVipCallback(PerfectVipFragment perfectVipFragment) {
        super();
        fragment = perfectVipFragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        handleResult(result);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void handleResult(JSONObject result) {
        int status = result.getIntValue("status");
        // fastjson's getString returns null for a missing key, so the tip screen then shows no
        // text.
        String tip = result.getString("tip");
        FragmentNavigator.getInstance().addFragment(VipTipFragment.newInstance(tip), fragment.containerId);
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
