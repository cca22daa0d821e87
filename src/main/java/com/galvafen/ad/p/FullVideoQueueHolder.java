/*
 * Keeps up to two preloaded full-screen video ads ready for callers to take. init stores the ad
 * loader and activity and schedules a task on the shared thread pool that runs once a second,
 * starting at once. Each run first waits until a logged-in user id, read by reflection from the
 * game SDK singleton, and an ad code id, read from an asset properties file, both exist, and then
 * builds the shared cache object once. After that, each tick requests one more ad while the queue
 * holds fewer than two, and the load callback adds the result; poll hands out the oldest ad.
 */
package com.galvafen.ad.p;

import android.app.Activity;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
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

public class FullVideoQueueHolder {
    /**
     * Capacity two bounds the cache: offer on a full queue returns false and that ad is dropped.
     * The scheduler thread, the load callback and callers of poll all touch this queue, and
     * ArrayBlockingQueue handles that concurrent use.
     */
    public Queue<TTFullScreenVideoAd> queues = new ArrayBlockingQueue<>(2);
    TTAdNative mTTAdNative;
    private Activity mActivity;
    private static FullVideoQueueHolder mFullVideoQueueHolder = null;

    private final String GALVAFEN_SDK_CLASS_NAME = "com.galvafen.sdk.GalvaFenGameSDK";

    /**
     * Creates the shared instance lazily, testing for null again inside the lock so two racing
     * callers don't both construct it.
     */
    public static FullVideoQueueHolder get() {
        if (mFullVideoQueueHolder == null) {
            synchronized (RewardVideoQueueHolder.class) {
                if (mFullVideoQueueHolder == null) {
                    mFullVideoQueueHolder = new FullVideoQueueHolder();
                }
            }
        }
        return mFullVideoQueueHolder;
    }

    /**
     * Must run before the first tick reads mActivity. Each call schedules one more repeating task,
     * with no delay before its first run and one second between runs.
     */
    public void init(TTAdNative mTTAdNative, Activity mActivity) {
        this.mTTAdNative = mTTAdNative;
        this.mActivity = mActivity;
        ThreadPoolManager.getInstance().scheduleWithFixedDelay(new RequestFullVideoRunAble(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Set by the first tick that finds both a user id and a code id; after that it stays non-null
     * and the setup branch is skipped.
     */
    private CsjAdShowCase cache;

    class RequestFullVideoRunAble implements Runnable {

        @Override
        public void run() {
            // An early return leaves cache null, so the next tick, one second later, tries the
            // lookups again until login and configuration are ready.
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
            // A request goes out on every tick while the queue is short, even if an earlier load
            // hasn't answered; with one ad cached and two loads in flight, the second ad to arrive
            // finds the queue full.
            if (queues.size() != 2) {
                LogUtils.d("去请求一个全屏广告，当前缓存队列个数：" + queues.size());
                // This slot carries only the code id; the other cached fields are not passed.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(cache.getCodeId())
                        .build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    // Errors are ignored; because the queue is still short, the next tick sends a
                    // fresh request.
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        if (ad != null) {
                            queues.offer(ad);
                            LogUtils.d("广告缓存添加成功，当前缓存个数：" + queues.size());
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
            }
        }
    }

    /**
     * Returns null when nothing is cached; a later tick requests a replacement.
     */
    public TTFullScreenVideoAd poll(){
        return queues.poll();
    }

    /**
     * Calls getInstance() and then getOpenId() on the game SDK class by reflection. Any failure,
     * including a missing class or a null id whose toString throws, is caught and yields null,
     * which the task treats as not logged in.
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
     * Reads the XY_AD_FULL_VIDEO entry of the asset properties file as a JSON object and returns
     * the value under its first key; for example {"a":"123"} gives "123". When parsing yields
     * null, this returns null.
     */
    public String getCodeId() {
        String property = "xy_developer_config.properties";
        Map<String, String> propertiesConfig = DeviceUtils.App.getAssetPropConfig(mActivity, property);
        String json = propertiesConfig.get("XY_AD_FULL_VIDEO");
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject == null) {
            return null;
        }
        String key = jsonObject.keySet().iterator().next();
        return jsonObject.getString(key);
    }

    /**
     * Reads the activity's configuration at call time, so the cached orientation reflects the
     * screen when the cache was built and not later rotations.
     */
    public boolean screenLand() {
        Configuration configuration = mActivity.getResources().getConfiguration();
        int ori = configuration.orientation;
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }
}
