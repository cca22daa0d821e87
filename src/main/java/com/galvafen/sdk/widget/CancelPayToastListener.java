/*
 * Alert button handler that closes the clicked alert and reports PAY_CANCEL with the message 支付取消
 * to the FloatWidgetManager. It then clears the manager's pressBack flag and dismisses the
 * manager.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

class CancelPayToastListener implements DialogInterface.OnClickListener {
    final FloatWidgetManager dialog;

    CancelPayToastListener(FloatWidgetManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.notifyListener(PayWhatKeys.PAY_CANCEL, "支付取消");
        this.dialog.pressBack = false;
        this.dialog.dismiss();
    }
}
