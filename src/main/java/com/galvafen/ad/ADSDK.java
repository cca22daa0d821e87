/*
 * Holds the single ADSDK instance, which loads an ad plugin and its configuration on init and then
 * forwards each ad request to that plugin. init keeps the activity weakly and loads plugin and
 * params through AdPluginUtils only while isInit reports false. Each ad method builds per-call
 * params from the plugin class, the stored params and the show case, so init must have set mPlugin
 * and adParams first.
 */
package com.galvafen.ad;

import android.app.Activity;

import com.galvafen.ad.common.IAdPlugin;
import com.galvafen.ad.common.ISDK;
import com.galvafen.ad.common.GalvaFenAdParams;
import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.ad.utils.AdPluginUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 广告SDK统一调用
 * </pre>
 */
public class ADSDK implements ISDK {
    /**
     * Created lazily by getInstance; the GalvaFenAdSDK proxy reaches ADSDK only through it, so
     * both share this one instance.
     */
    private static ADSDK mGalvaFenAdSDK = null;
    private WeakReference<Activity> wfActivity;
    // 广告业务操作插件
    private IAdPlugin mPlugin;
    // 广告配置参数
    private GalvaFenAdParams adParams;

    private ADSDK() {
    }

    public static ADSDK getInstance() {
        if (mGalvaFenAdSDK == null) {
            mGalvaFenAdSDK = new ADSDK();
        }
        return mGalvaFenAdSDK;
    }

    public Activity getActivity() {
        // The activity is held weakly so it can be collected; if it has been, or init never ran,
        // the process exits instead of returning null.
        if (wfActivity == null || wfActivity.get() == null) {
            LogUtils.e("context is null");
            System.exit(0);
        }
        return wfActivity.get();
    }

    public GalvaFenAdParams getAdParams() {
        return adParams;
    }

    @Override
    public void init(Activity activity) {
        synchronized (this) {
            LogUtils.d("ad sdk call init!");
            // Replaced on every init call, even when already initialized, so getActivity
            // afterwards returns the newest activity.
            wfActivity = new WeakReference<>(activity);
            // 若未初始化，才进行初始化
            if (!isInit()) {
                // 初始化AD插件
                mPlugin = AdPluginUtils.loadPlugin(getActivity());
                // 初始化广告SDK配置参数
                adParams = AdPluginUtils.loadParams(getActivity());
                // 插件初始化
                mPlugin.init(adParams);
            }
        }
    }

    public boolean isInit() {
        // False until a plugin is loaded; after that the plugin's own status decides, so a plugin
        // reporting false is loaded again on the next init.
        return mPlugin == null ? false : mPlugin.initStatus();
    }

    @Override
    public void loadBannerAd(GalvaFenAdShowCase showCase) {
        // These calls assume init has run; mPlugin is null before that. The GalvaFenAdSDK proxy
        // checks this before forwarding.
        mPlugin.loadBannerAd(AdPluginUtils.generateAdParams(mPlugin.getClass(), adParams, showCase));
    }

    @Override
    public void showFullVideoAd(GalvaFenAdShowCase showCase) {
        mPlugin.showFullVideoAd(AdPluginUtils.generateAdParams(mPlugin.getClass(), adParams, showCase));
    }

    @Override
    public void showInteractionAd(GalvaFenAdShowCase showCase) {
        mPlugin.showInteractionAd(AdPluginUtils.generateAdParams(mPlugin.getClass(), adParams, showCase));
    }

    @Override
    public void showRewardVideoAdA(GalvaFenAdShowCase showCase) {
        mPlugin.showRewardVideoAdA(AdPluginUtils.generateAdParams(mPlugin.getClass(), adParams, showCase));
    }

    @Override
    public void showSplashAD(GalvaFenAdShowCase showCase) {
        mPlugin.showSplashAD(AdPluginUtils.generateAdParams(mPlugin.getClass(), adParams, showCase));
    }
}
