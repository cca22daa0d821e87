/*
 * Fixed integer codes for ad events; the load-complete code is the negative of the load-success
 * code, so those two share one magnitude.
 */
package com.galvafen.ad.common;

public class GalvaFenAdCode {

    /**
     * 广告加载成功
     */
    public static final int CODE_LOAD_SUCCESS = 10000001;

    /**
     * 广告加载完成
     */
    public static final int CODE_LOAD_FINAL = -10000001;

    /**
     * 点击关闭
     */
    public static final int CODE_CLICK_CLOSE = 10000002;

    /**
     * 点击广告
     */
    public static final int CODE_CLICK_AD = 10000003;

    /**
     * 广告展示中
     */
    public static final int CODE_AD_SHOWING = 10000000;

}
