/*
 * Login state of the current user, plus the constant SP_KEY.
 */
package com.galvafen.sdk.model.bean;

public enum UserType {

    UN_LOGIN, GUEST, NORMAL;

    public final static String SP_KEY = "galvafen:user:type:new";
}
