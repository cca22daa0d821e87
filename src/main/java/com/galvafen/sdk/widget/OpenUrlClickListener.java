/*
 * Alert button handler that closes the clicked alert and then loads its stored URL into the
 * FloatWidgetManager's web view.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final FloatWidgetManager dialog;
    final String url;

    OpenUrlClickListener(FloatWidgetManager dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.webView.loadUrl(url);
    }
}
