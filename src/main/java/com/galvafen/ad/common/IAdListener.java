package com.galvafen.ad.common;

/**
 * 广告基础回调
 */
public interface IAdListener {

    /**
     * 预加载回调
     */
    void loadAdSuccess();

    /**
     * 加载完成
     */
    void loadAdFinal();

    /**
     * 点击广告
     */
    void onClickAD();

    /**
     * 点击广告关闭
     */
    void onClickClose();

    /**
     * 展示
     */
    void showAd();

}
