/*
 * Retry button of the load-error prompt: it closes the prompt and reloads the stored URL in the
 * builder's web view, and a new failure opens the error prompt again.
 */
package com.galvafen.sdk.widget;

import android.content.DialogInterface;

class RetryLoadListener implements DialogInterface.OnClickListener {

    final H5RootViewDialog.H5RootViewBuilder builder;
    final String url;

    RetryLoadListener(H5RootViewDialog.H5RootViewBuilder builder, String url) {
        this.builder = builder;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.builder.webView.loadUrl(url);
    }
}
