package com.galvafen.sdk.widget;

/**
 * The dialog dismisses itself right after each call.
 */
public interface PayResultListener {

    /**
     * 支付结果回调
     *
     * @param what    {@link PayConstants.PayWhatKeys}
     */
    void onPayResult(String what, String message);
}
