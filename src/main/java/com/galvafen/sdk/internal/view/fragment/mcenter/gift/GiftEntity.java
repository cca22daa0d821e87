/*
 * Serializable, so it can travel in a Bundle or Intent extra; Lombok generates the accessors,
 * equals, hashCode and toString.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import java.io.Serializable;

import lombok.Data;

/**
 * 礼包；status 0 可领取，1 已领取
 */
@Data
public class GiftEntity implements Serializable {
    private String giftId;
    private String giftName;
    private String giftIntro;
    private String giftDescribe;
    private String giftCode;
    private int status;
    private String time;
}
