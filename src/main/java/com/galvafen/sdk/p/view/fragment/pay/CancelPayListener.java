/*
 * Dialog button handler on the payment page that first reports the cancel code to CoreInnerSDK and
 * then finishes the activity hosting the payment fragment.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.content.DialogInterface;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;

/**
 * 取消支付：通知支付取消并关闭支付页
 */
class CancelPayListener implements DialogInterface.OnClickListener {
    final PayFragment fragment;

    CancelPayListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_CANCEL, "pay cancel!");
        fragment.getActivity().finish();
    }
}
