/*
 * Dialog button handler that only dismisses the dialog, leaving the payment page and its activity
 * running, unlike CancelPayListener.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.content.DialogInterface;

/**
 * 继续支付：关闭提示，留在支付页
 */
class ContinuePayListener implements DialogInterface.OnClickListener {
    final PayFragment fragment;

    ContinuePayListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
