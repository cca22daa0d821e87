/*
 * Handles the response to CustomerFragment's VIP query and picks the next screen in the fragment's
 * containerId. A status of 0 shows the PerfectVipFragment form; any other status adds a
 * VipTipFragment with the tip. Failure code 10000000 also goes to a tip screen, and other failures
 * are toasted. The loading dialog is shown in onPrepare and hidden in onFinish.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

class VipQueryCallback extends SDKCallback<JSONObject> {


  final CustomerFragment fragment;

  VipQueryCallback(CustomerFragment customerFragment) {
    fragment = customerFragment;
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
    // fastjson's getIntValue returns 0 for a missing key, so a response without status leads to
    // the form.
    int status = result.getIntValue("status");
    String tip = result.getString("tip");
    if (status == 0) {
      FragmentNavigator.getInstance().showFragment(PerfectVipFragment.class,fragment.containerId);
    } else {
      FragmentNavigator.getInstance().addFragment(VipTipFragment.newInstance(tip),fragment.containerId);
    }
  }

  @Override
  public void onFail(int code, String msg) {
    // Only this code puts the failure message in a tip screen.
    if (code == 10000000) {
      FragmentNavigator.getInstance().addFragment(VipTipFragment.newInstance(msg), fragment.containerId);
    } else {
      GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }
  }

  @Override
  public void onFinish() {
    LoadingDialogManager.getInstance().hide(fragment.getActivity());
  }

}
