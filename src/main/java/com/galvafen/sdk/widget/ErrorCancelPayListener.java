/*
 * Cancel button of the load-error prompt: it closes the prompt, reports PAY_CANCEL with 支付取消
 * through the builder's payment dialog, then dismisses that dialog.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

class ErrorCancelPayListener implements DialogInterface.OnClickListener {

    final H5RootViewDialog.H5RootViewBuilder builder;

    ErrorCancelPayListener(H5RootViewDialog.H5RootViewBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.builder.dialog.dispatchResult(PayWhatKeys.PAY_CANCEL, "支付取消");
        this.builder.dialog.dismiss();
    }
}
