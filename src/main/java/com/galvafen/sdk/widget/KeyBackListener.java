/*
 * Dialog key listener that consumes every back key event, both down and up, and lets every other
 * key pass through. Installed by H5RootViewDialog.show.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBackListener implements DialogInterface.OnKeyListener {

    final H5RootViewDialog dialog;

    KeyBackListener(H5RootViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
}
