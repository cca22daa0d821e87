/*
 * Copies two entries out of the raw map once, in the constructor, so later changes to that map are
 * not seen.
 */
package com.galvafen.sdk.p.view.fragment.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果（resultStatus、result、memo）
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map, or a missing key, leaves the value null.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
