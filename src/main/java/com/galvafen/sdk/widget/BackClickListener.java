/*
 * Click listener that asks its FloatWidgetManager to show the pay-cancel prompt whenever the bound
 * view is clicked.
 */
package com.galvafen.sdk.widget;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final FloatWidgetManager dialog;

    BackClickListener(FloatWidgetManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.showPayCancelDialog();
    }
}
