/*
 * Platform-neutral ad operations, each taking the shared GalvaFenAdShowCase so callers avoid
 * platform-specific request types.
 */
package com.galvafen.ad.common;

/**
 * 去除各个广告平台的一些差异 对广告使用者进行统一
 */
public interface IADProfession {

    void showSplashAD(GalvaFenAdShowCase adShowCase);

    void showRewardVideoAdA(GalvaFenAdShowCase adShowCase);

    void showFullVideoAd(GalvaFenAdShowCase adShowCase);

    void loadBannerAd(GalvaFenAdShowCase adShowCase);

    void showInteractionAd(GalvaFenAdShowCase adShowCase);

}
