/*
 * Payment report payload with Lombok-generated accessors, where amounts are whole fen.
 */
package com.galvafen.bq.entity;

import lombok.Data;

/**
 * 支付回传，金额单位为分
 */
@Data
public class TrackingPay {
    private String transactionId;
    private int currencyAmount;
    /**
     * Stays CNY unless a caller sets another currency code.
     */
    private String currencyType = "CNY";
    private int productCount;
    private String productId;
    private String productName;
    private String contentType;
    private int enableCallback;
}
