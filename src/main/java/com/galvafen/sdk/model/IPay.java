/*
 * Payment component contract: one pay call plus the inherited support query.
 */
package com.galvafen.sdk.model;

public interface IPay extends IBaseModel {

    public void pay(PayParams payParams);
}
