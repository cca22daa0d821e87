/*
 * Close button of PromptDialog: it dismisses the prompt and then ends the whole process with
 * System.exit(0).
 */
package com.galvafen.sdk.widget;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {

    final PromptDialog dialog;

    PromptCloseListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        System.exit(0);
    }
}
