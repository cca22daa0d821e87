/*
 * Holds per-user data on top of what AccessToken carries: an SDK user ID, a registration time, two
 * whitelist markers and a free-form extension string. It is a plain bean. Each getter returns its
 * field unchanged and each setter overwrites it with no checks, so null or any int value is
 * accepted as given.
 */
package com.galvafen.sdk.model.bean;

public class GalvaFenUserModel extends AccessToken {

    private String sdkUserID;
    //用户注册时间
    private long registerTime;

    /**
     * 是否为白名单IP
     */
    private boolean isWhiteIP;

    /**
     * Stored as an int rather than a boolean, unlike isWhiteIP, so callers compare numbers instead
     * of testing a flag.
     */
    private int isFcmWhiteList;

    private String userExt;

    public String getUserExt() {
        return userExt;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public boolean isWhiteIP() {
        return isWhiteIP;
    }

    public void setWhiteIP(boolean whiteIP) {
        isWhiteIP = whiteIP;
    }

    public int getIsFcmWhiteList() {
        return isFcmWhiteList;
    }

    public void setIsFcmWhiteList(int isFcmWhiteList) {
        this.isFcmWhiteList = isFcmWhiteList;
    }
}
