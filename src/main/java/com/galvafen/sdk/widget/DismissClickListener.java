/*
 * Alert button handler that only closes the clicked alert and leaves the FloatWidgetManager it
 * holds untouched.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FloatWidgetManager dialog;

    DismissClickListener(FloatWidgetManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
