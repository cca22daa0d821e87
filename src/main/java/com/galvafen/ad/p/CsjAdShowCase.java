/*
 * Carries one ad request's settings from the caller to CsjAdSDK: the slot id, accepted image size,
 * reward name and user, request count, orientation, banner gravity and the listener that receives
 * results. It is Serializable, but the listener is transient, so a deserialized copy has no
 * listener until setAdListener is called again.
 */
package com.galvafen.ad.p;

import android.view.Gravity;

import com.galvafen.ad.common.IAdListener;
import com.galvafen.ad.common.IRewardViewListener;

import java.io.Serializable;

/**
 * 展示用例
 */
public class CsjAdShowCase implements Serializable {
    private String codeId; // 广告展示位 也叫做 广告slot id
    private String adAppId; // 广告商的appid
    private boolean isDebug; // 开启debug模式查看log
    private int imageAcceptedWidth;//  接受图片的宽度
    private int imageAcceptedHeight; // 接受图片的高度
    private String rewardName; // 激励视频自定义游戏奖励名称
    private String userId;// 用户id

    /**
     * Read by CsjAdSDK both as the banner request count and as the reward amount in the reward
     * video slot.
     */
    private int adCount;// 请求广告数量，也用作激励视频奖励数量
    private String rewardAmount;// amount 激励视频自定义奖励数量
    /**
     * Transient, so it is skipped during serialization and is null after the object is restored.
     */
    public transient IAdListener adListener;

    /**
     * Passed straight to the reward video slot; it defaults to 0 when never set.
     */
    private int orientation;// 激励视频方向

    public int getAdShoGravity() {
        return adShoGravity;
    }

    public void setAdShoGravity(int adShoGravity) {
        this.adShoGravity = adShoGravity;
    }

    // banner 显示位置
    private int adShoGravity = Gravity.BOTTOM|Gravity.CENTER;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public void setImageAcceptedWidth(int imageAcceptedWidth) {
        this.imageAcceptedWidth = imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public void setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    /**
     * A null listener is returned as null, because casting null does not fail. A listener that
     * does not implement IRewardViewListener raises a ClassCastException here, which is rethrown
     * as a RuntimeException with a clearer message.
     */
    public IRewardViewListener getRewardViewListener(){
        try{
            return (IRewardViewListener) adListener;
        }catch (Exception e){
            throw new RuntimeException("Reward videos must use IRewardViewListener");
        }
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
