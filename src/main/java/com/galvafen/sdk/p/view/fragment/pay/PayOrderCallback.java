/*
 * Handles the create-order response for PayFragment. It shows the loading dialog before the
 * request. It then sends the assembled query string to AlipayManager for the alipay_app type, or
 * into a new WebPayFragment for any other type. The response's param, url and method fields are
 * read when present; missing ones give a null query, an empty url or an empty method.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.p.view.fragment.pay.alipay.AlipayManager;
import com.galvafen.sdk.p.view.fragment.register.PhoneFragment;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.ResourceIdResolver;

class PayOrderCallback extends SDKCallback<JSONObject> {
    final PayFragment payFragment;
    final String paymentType;

    PayOrderCallback(PayFragment payFragment,String paymentType) {
        this.payFragment = payFragment;
        this.paymentType = paymentType;
    }

    @Override
    public void onSuccess(JSONObject data) {
        handleResponse(data);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        LoadingDialogManager.getInstance().show(payFragment.getActivity());
    }

    public void handleResponse(JSONObject response) {
        JSONObject param = response.containsKey("param") ? response.getJSONObject("param") : null;

        // 将param参数拼装成pay_params
        String assemblePayParams = payFragment.buildQuery(param, "utf-8");

        // pay_url
        String payUrl = response.containsKey("url") ? response.getString("url") : "";

        String method = response.containsKey("method") ? response.getString("method") : "";

        if (paymentType.equals("alipay_app")) {
            AlipayManager.getInstance().pay(assemblePayParams,payFragment.getActivity());
        }else{
            FragmentTransaction transaction = payFragment.getFragmentManager().beginTransaction();
            transaction.add(ResourceIdResolver.getResourceId(R.id.xy_main_content), WebPayFragment.newInstance(payUrl,
                    assemblePayParams,method,paymentType));
            // WebPayFragment is added over PayFragment, so popping this entry returns to the
            // payment screen.
            transaction.addToBackStack(PhoneFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }

        // 非支付宝app支付且非微信支付时隐藏Loading
        if(!paymentType.equals("alipay_app") && paymentType.indexOf("wechat")==-1) {
            LoadingDialogManager.getInstance().hide(payFragment.getActivity());
        }
    }

    @Override
    public void onFail(int code, String message) {
        // Failure shows the server message and removes the loading dialog that onPrepare showed.
        GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(),message);
        LoadingDialogManager.getInstance().hide(payFragment.getActivity());
    }
}
