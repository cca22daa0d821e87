package com.galvafen.sdk.widget;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;

public class PayResultDispatcher implements PayResultListener {

    private PayConfig config;

    public PayResultDispatcher(PayConfig config) {
        this.config = config;
    }


    public void show2() {
        H5RootViewDialog.H5RootViewBuilder builder = new H5RootViewDialog.H5RootViewBuilder(config.getActivity());
        builder.setUrl(config.getUrl());
        builder.setListener(this);
        H5RootViewDialog dialog = builder.build();
        dialog.show();
    }


    @Override
    public void onPayResult(String what, String message) {
        int resultCode;
        switch (what) {
            case PayWhatKeys.PAY_CANCEL:
                resultCode = 1000012;
                break;
            case PayWhatKeys.PAY_FAIL:
                resultCode = 1000010;
                break;
            case PayWhatKeys.PAY_SUCCESS:
                resultCode = 100009;
                break;
            case PayWhatKeys.PAY_WAIT:
                resultCode = 1000011;
                break;
            default:
                resultCode = 100009;
        }
        CoreInnerSDK.getInstance().onResult(resultCode, message);
    }

    public static PayConfig newConfig() {
        return new PayConfig();
    }


    public static class PayConfig {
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
