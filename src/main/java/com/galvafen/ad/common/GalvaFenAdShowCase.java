/*
 * Mutable, platform-neutral holder of one ad request's display settings, filled by the caller
 * through setters. Platform parsers read it through the getters to build their own request
 * objects. The listener field is transient and marked serialize=false, so a fastjson or
 * Java-serialized copy does not carry it.
 */
package com.galvafen.ad.common;

import android.view.Gravity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告展示参数
 */
public class GalvaFenAdShowCase {

    /**
     * 广告id
     */
    private String adId;

    /**
     * 激励视频中的奖励名称
     */
    private String rewardName;

    /**
     * 激励视频中的奖励数量
     */
    private String rewardAmount;

    /**
     * 接收图片的宽度
     */
    private int imageAcceptedWidth;
    /**
     * 接收图片的高度
     */
    private int imageAcceptedHeight;

    /**
     * 一次拉取几条广告
     */
    private int adCount;

    /**
     * 用户标识
     */
    private String userId;

    /**
     * 服务器id
     */
    private String serverId;

    /**
     * 监听器
     */
    @JSONField(serialize = false)
    private transient IAdListener iAdListener;

    /**
     * 多条广告轮播展示, 广告展示位置, {@link android.view.Gravity}
     * 不设值默认底部居中 即 {@link Gravity#BOTTOM} | {@link Gravity#CENTER_HORIZONTAL}
     */
    private int adShoGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * 广告展示id 轮播获取 的id
     */
    private String showId;

    /**
     * Zero unless set, because the int field has no initializer.
     */
    public int getAdCount() {
        return adCount;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Null unless setAdListener was called; this value is not restored from a serialized copy.
     */
    public IAdListener getAdListener() {
        return iAdListener;
    }

    /**
     * When never set, this is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which is 0x50 | 0x01 =
     * 0x51.
     */
    public int getAdShoGravity() {
        return adShoGravity;
    }

    /**
     * Zero unless set.
     */
    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    /**
     * Zero unless set.
     */
    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    /**
     * The reward amount is kept as a String, so any numeric parsing is left to the reader.
     */
    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getShowId() {
        return showId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(IAdListener iAdListener) {
        this.iAdListener = iAdListener;
    }

    /**
     * Takes Gravity flags combined with bitwise OR; passing 0 replaces the bottom-center default
     * rather than keeping it.
     */
    public void setAdShoGravity(int adShoGravity) {
        this.adShoGravity = adShoGravity;
    }

    public void setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public void setImageAcceptedWidth(int imageAcceptedWidth) {
        this.imageAcceptedWidth = imageAcceptedWidth;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
