package com.galvafen.sdk.widget;

public final class PayConstants {

    public final class ReservedPayConstants {

    }

    /**
     * Values of the what parameter; the four result keys are also the codes PayResultDispatcher
     * maps to SDK result codes.
     */
    public final class PayWhatKeys {
        public static final String LOADING_SHOW = "WHAT_LOADING_SHOW";

        public static final String LOADING_DISMISS = "WHAT_LOADING_DISMISS";

        public static final String PAY_FAIL = "WHAT_PAY_FAIL";

        public static final String PAY_CANCEL = "WHAT_PAY_CANCEL";

        public static final String PAY_SUCCESS = "WHAT_PAY_SUCCESS";

        public static final String PAY_WAIT = "WHAT_PAY_WAIT";

        public static final String REFERER = "WHAT_REFERER";

        public static final String KEY_BACK = "WHAT_KEY_BACK";

        public static final String ENABLE_BACK = "WHAT_ENABLE_BACK";

        public static final String DISABLE_BACK = "WHAT_DISABLE_BACK";

    }

    /**
     * Values of the where parameter; handleCallback acts only on WHERE_PAY.
     */
    public final class PayWhereKeys {
        public static final String WHERE_PAY = "WHERE_PAY";

        public static final String WHERE_OTHERS = "WHERE_OTHERS";
    }

    /**
     * Compared against Uri.getScheme of each navigated URL in handleUrl.
     */
    public static final String SCHEME_GALVAFEN = "galvafen";

    public static final String SCHEME_WEIXIN = "weixin";

    public static final String SCHEME_ALIPAYS = "alipays";

    public static final String AUTHORITY_PAY = "pay";
}
