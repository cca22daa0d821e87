/*
 * Positive button of H5RootViewDialog's cancel prompt: it closes the prompt, then reports
 * PAY_CANCEL with the message 取消支付 through dispatchResult.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

class CancelPayConfirmListener implements DialogInterface.OnClickListener {

    final H5RootViewDialog dialog;

    CancelPayConfirmListener(H5RootViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // dispatchResult throws when no PayResultListener is set, so in that case the following
        // dismiss is not reached.
        this.dialog.dispatchResult(PayWhatKeys.PAY_CANCEL, "取消支付");
        this.dialog.dismiss();
    }
}
