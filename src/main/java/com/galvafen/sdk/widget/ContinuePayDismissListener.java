/*
 * Negative button of H5RootViewDialog's cancel prompt: it only closes the prompt and leaves the
 * payment page open, so paying can continue.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

class ContinuePayDismissListener implements DialogInterface.OnClickListener {

    final H5RootViewDialog dialog;

    ContinuePayDismissListener(H5RootViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
