/*
 * Starts an Alipay payment and builds the order strings it needs. pay keeps a weak reference to
 * the calling activity and runs AlipayTaskRunnable on a new thread. That runnable posts its result
 * through the handler field to AlipayHandler, which reads activityRef to show the result page, so
 * pay must have run before a pay message arrives.
 */
package com.galvafen.sdk.p.view.fragment.pay.alipay;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayManager {

    static final int SDK_PAY_FLAG = 1;
    static final int SDK_CHECK_FLAG = 2;

    private static AlipayManager instance = null;

    private AlipayManager() {
    }

    /**
     * Weak so that a pending payment does not keep a finished activity alive; each pay call
     * replaces it.
     */
    WeakReference<FragmentActivity> activityRef;

    /**
     * The single instance is created on the first call, and its construction also creates the
     * handler.
     */
    public static AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    public void pay(final String orderInfo, FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        AlipayTaskRunnable runnable = new AlipayTaskRunnable(this, orderInfo);
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    Handler handler = new AlipayHandler(this);

    /**
     * Joins key="value" pairs with &, wrapping each value in double quotes and inserting it as
     * given, with no escaping; each call generates a fresh trade number.
     */
    public String buildOrderInfo(String partner, String sellerId, String subject, String body, String totalFee, String notifyUrl) {
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        orderInfo += "&out_trade_no=" + "\"" + generateOutTradeNo() + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + totalFee + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    public String generateOutTradeNo() {
        String str = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        str += String.format(Locale.US, "%05d", new Random().nextInt(100000));
        // Ten date digits plus five zero-padded random digits make exactly 15 characters, so the
        // cut keeps them all; for example, a random value of 42 adds "00042".
        return str.substring(0, 15);
    }

    /**
     * For example, buildSignType("RSA") returns sign_type="RSA".
     */
    public String buildSignType(String signType) {
        return "sign_type=" + "\"" + signType + "\"";
    }
}
