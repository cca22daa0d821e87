package com.galvafen.ad.common;

/**
 * 广告主类
 *
 */
public interface IAdPlugin<M, C extends IAdParamParser<M>> {

    /**
     * 初始化
     *
     * @param xyAdParams  基础参数
     */
    void init(GalvaFenAdParams xyAdParams);

    /**
     * 初始化状态
     */
    boolean initStatus();

    /**
     * 开屏广告
     *
     * @param mAdShowCase 开屏广告参数
     */
    void showSplashAD(M mAdShowCase);

    /**
     * 激励视频
     *
     * @param mAdShowCase 激励视频广告参数
     */
    void showRewardVideoAdA(M mAdShowCase);

    /**
     * 全屏广告
     *
     * @param mAdShowCase 全屏广告参数
     */
    void showFullVideoAd(M mAdShowCase);

    /**
     * 横幅广告
     *
     * @param mAdShowCase 横幅广告参数
     */
    void loadBannerAd(M mAdShowCase);

    /**
     * 插屏广告
     *
     * @param mAdShowCase 插屏广告参数
     */
    void showInteractionAd(M mAdShowCase);

}
