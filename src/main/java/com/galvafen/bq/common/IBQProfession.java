/*
 * Tracking events reported by both IBQPlugin and IBQSDK: register, login, order, pay, custom named
 * events and exit.
 */
package com.galvafen.bq.common;

import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;

/**
 * 投放数据回传的业务接口
 */
public interface IBQProfession {
    void setTrackingRegister(TrackingUser trackingUser);

    void setTrackingLogin(TrackingUser trackingUser);

    void setTrackingOrder(TrackingOrder trackingOrder);

    void setTrackingPay(TrackingPay trackingPay);

    void setTrackingEvent(String eventName, String extString);

    void setTrackingExit();
}
