/*
 * Order report payload whose accessors are generated by Lombok @Data.
 */
package com.galvafen.bq.entity;

import lombok.Data;

/**
 * 下单回传，金额单位为分
 */
@Data
public class TrackingOrder {
    private String transactionId;
    private int currencyAmount;
    private String extension;
}
