/*
 * Serializable Lombok payment request; price is in fen, so 600 means 6.00 yuan, which
 * formatYuan(price / 100f) would render as "6.00".
 */
package com.galvafen.sdk.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付参数，price 单位为分
 */
@Data
public class PayParams implements Serializable {
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String coinName;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String vip;
    private String partyName;
    private String orderID;
    private String extension;
}
