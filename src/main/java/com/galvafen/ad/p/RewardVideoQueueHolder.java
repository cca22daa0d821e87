/*
 * Keeps up to two preloaded rewarded video ads for callers to take with poll. init saves the ad
 * loader and activity and schedules a repeating task that runs immediately and then once a second.
 * Until a login id, taken by reflection from the game SDK, and a code id from the asset properties
 * file are both available, the task only retries. It then fills the cache object once with screen
 * size, reward settings, user id and orientation. Each later tick requests one more ad while fewer
 * than two are queued, and the load callback appends it.
 */
package com.galvafen.ad.p;

import android.app.Activity;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RewardVideoQueueHolder {
    /**
     * Bounded at two; offer returns false on a full queue and the extra ad is not kept. Shared by
     * the scheduler thread, the SDK callback and poll callers.
     */
    public Queue<TTRewardVideoAd> queues = new ArrayBlockingQueue<>(2);
    TTAdNative mTTAdNative;
    private Activity mActivity;
    private static RewardVideoQueueHolder mRewardVideoQueueHolder = null;

    private final String GALVAFEN_SDK_CLASS_NAME = "com.galvafen.sdk.GalvaFenGameSDK";

    /**
     * Double-checked creation under the class lock, so concurrent first calls produce one
     * instance.
     */
    public static RewardVideoQueueHolder get() {
        if (mRewardVideoQueueHolder == null) {
            synchronized (RewardVideoQueueHolder.class) {
                if (mRewardVideoQueueHolder == null) {
                    mRewardVideoQueueHolder = new RewardVideoQueueHolder();
                }
            }
        }
        return mRewardVideoQueueHolder;
    }

    /**
     * Each call adds one more one-second repeating task; mActivity must be set before the task
     * first uses it.
     */
    public void init(TTAdNative mTTAdNative, Activity mActivity) {
        this.mTTAdNative = mTTAdNative;
        this.mActivity = mActivity;
        ThreadPoolManager.getInstance().scheduleWithFixedDelay(new RequestRewardVideoRunAble(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Built once and never cleared, so its screen size, user id and orientation stay those seen on
     * the first successful tick.
     */
    private CsjAdShowCase cache;

    class RequestRewardVideoRunAble implements Runnable {

        @Override
        public void run() {
            // Leaving cache null on a missing id makes the next tick retry both lookups rather
            // than build a partial request.
            if (cache == null) {
                String openUserId = getLoginUserId();
                if (StringUtils.isEmpty(openUserId)) {
                    return;
                }
                String codeId = getCodeId();
                if (StringUtils.isEmpty(codeId)) {
                    return;
                }
                cache = new CsjAdShowCase();
                cache.setCodeId(codeId);
                cache.setImageAcceptedHeight(DeviceUtils.Density.getHeight(mActivity));
                cache.setImageAcceptedWidth(DeviceUtils.Density.getWidth(mActivity));
                cache.setRewardName("默认金币");
                cache.setRewardAmount("1");
                cache.setUserId(openUserId);
                cache.setOrientation(screenLand() ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL);
                LogUtils.d("cache:" + JSON.toJSONString(cache));
            }
            // A request is sent every tick the queue is below two, whether or not an earlier load
            // is still pending, so two answers can arrive when only one slot is free.
            if (queues.size() != 2) {
                LogUtils.d("去请求一个激励视频，当前缓存队列个数：" + queues.size());
                // Unlike the full-screen holder, this slot passes every cached field: size in
                // pixels from the device, the reward fields, the user id and the orientation fixed
                // when the cache was built.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(cache.getCodeId()) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(cache.getImageAcceptedWidth(), cache.getImageAcceptedHeight())
                        .setRewardName(cache.getRewardName()) //奖励的名称
                        .setRewardAmount(cache.getAdCount())  //奖励的数量
                        .setUserID(cache.getUserId())//用户id
                        .setOrientation(cache.getOrientation())//设置横屏或者竖屏。
                        .build();
                // Errors and the cached notice are ignored; a failed load is retried on the next
                // tick because the queue stays short.
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        if (ad != null) {
                            queues.offer(ad);
                            LogUtils.d("广告缓存添加成功，当前缓存个数：" + queues.size());
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes and returns the oldest queued ad, or null if none is ready.
     */
    public TTRewardVideoAd poll(){
        return queues.poll();
    }

    /**
     * Reflectively calls getInstance() then getOpenId() on the game SDK; any exception, such as a
     * missing class or a null id, is caught and null is returned, which the task treats as not
     * logged in.
     */
    public String getLoginUserId() {
        String openId = null;
        try {
            Class<?> aClass = Class.forName(GALVAFEN_SDK_CLASS_NAME);
            Method getInstance = aClass.getDeclaredMethod("getInstance");
            Object sdk = getInstance.invoke(null);

            Method getOpenId = sdk.getClass().getDeclaredMethod("getOpenId");
            Object openIdValue = getOpenId.invoke(sdk);
            openId = openIdValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openId;
    }

    /**
     * Parses the XY_AD_REWARD_VIDEO property as a JSON object and returns the value of its first
     * key; {"k":"456"} yields "456". A null parse result returns null.
     */
    public String getCodeId() {
        String property = "xy_developer_config.properties";
        Map<String, String> propertiesConfig = DeviceUtils.App.getAssetPropConfig(mActivity, property);
        String json = propertiesConfig.get("XY_AD_REWARD_VIDEO");
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject == null) {
            return null;
        }
        String key = jsonObject.keySet().iterator().next();
        return jsonObject.getString(key);
    }

    /**
     * True only for a landscape configuration; any other value, including undefined, counts as
     * portrait.
     */
    public boolean screenLand() {
        Configuration configuration = mActivity.getResources().getConfiguration();
        int ori = configuration.orientation;
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }
}
