/*
 * Handler for the dialog's on-screen back button; it opens the same cancel-confirmation prompt as
 * the page's back callback.
 */
package com.galvafen.sdk.widget;

import android.view.View;

class NavBackClickListener implements View.OnClickListener {

    final H5RootViewDialog.H5RootViewBuilder builder;

    NavBackClickListener(H5RootViewDialog.H5RootViewBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.showCancelPayDialog();
    }
}
