/*
 * Entry point for a payment: it takes a PayConfig holding an activity and page URL, builds an
 * H5RootViewDialog for it and registers itself as the result listener. Each result key the dialog
 * reports is translated to a GalvaFenCode and passed to CoreInnerSDK.onResult.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

public class PayResultDispatcher implements PayResultListener {

    private PayConfig config;

    public PayResultDispatcher(PayConfig config) {
        this.config = config;
    }


    public void show() {
        H5RootViewDialog.H5RootViewBuilder builder = new H5RootViewDialog.H5RootViewBuilder(config.getActivity());
        builder.setUrl(config.getUrl());
        // Must come before the dialog shows, because dispatchResult throws when no listener is
        // set.
        builder.setListener(this);
        H5RootViewDialog dialog = builder.build();
        dialog.show();
    }


    @Override
    public void onPayResult(String what, String message) {
        int resultCode;
        switch (what) {
            case PayWhatKeys.PAY_CANCEL:
                resultCode = GalvaFenCode.CODE_PAY_CANCEL;
                break;
            case PayWhatKeys.PAY_FAIL:
                resultCode = GalvaFenCode.CODE_PAY_FAIL;
                break;
            case PayWhatKeys.PAY_SUCCESS:
                resultCode = GalvaFenCode.CODE_PAY_SUCCESS;
                break;
            case PayWhatKeys.PAY_WAIT:
                resultCode = GalvaFenCode.CODE_PAY_WAIT;
                break;
            // Any key other than the four listed is reported as CODE_PAY_SUCCESS.
            default:
                resultCode = GalvaFenCode.CODE_PAY_SUCCESS;
        }
        CoreInnerSDK.getInstance().onResult(resultCode, message);
    }

    public static PayConfig newConfig() {
        return new PayConfig();
    }


    public static class PayConfig {
        /**
         * Private, so instances come only from newConfig; the activity must be set before show,
         * because the builder inflates views with it.
         */
        private PayConfig() {
        }

        private Activity activity;
        private String url;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
