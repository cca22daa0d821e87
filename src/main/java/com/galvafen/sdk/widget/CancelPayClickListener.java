package com.galvafen.sdk.widget;

import android.content.DialogInterface;

import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

class CancelPayClickListener implements DialogInterface.OnClickListener {

    final FloatWidgetManager dialog;

    CancelPayClickListener(FloatWidgetManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.dispatchResult(PayWhatKeys.PAY_CANCEL, "");
        this.dialog.paying = false;
        this.dialog.dismiss();
    }
}
