package com.galvafen.ad.common;

/**
 * 激励视频广告的回调
 */
public interface IRewardViewListener extends IAdListener{

    /**
     * 广告播放完回调
     */
    void onVideoComplete();

    /**
     * 奖励校验回调
     */
    void onRewardVerify();

}
