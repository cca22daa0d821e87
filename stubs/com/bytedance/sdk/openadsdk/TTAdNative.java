/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 * Every load answers on the main thread: an error when the SDK has no app id or the slot has no
 * code id, else a stand-in ad for that slot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load here answers on the main thread through MAIN without any network request, unlike the
 * Pangle SDK, which fetches ads from its servers: refused() turns a missing app id (from
 * TTAdSdk.init) or an empty slot code id into onError with code 40006, and otherwise one locally
 * built ad (for native ads, max(1, adCount) of them) is handed to the listener, with the cached
 * callback following the load at once for video ads.
 */
public class TTAdNative {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private boolean refused(final AdSlot slot, final ErrorListener listener) {
        TTAdConfig config = TTAdSdk.config;
        final String reason = config == null || config.appId == null || config.appId.isEmpty() ? "app id is empty"
                : slot.codeId == null || slot.codeId.isEmpty() ? "code id is empty" : null;
        if (reason != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(40006, reason);
                }
            });
        }
        return reason != null;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener) {
        if (!refused(slot, listener)) {
            final TTSplashAd ad = new TTSplashAd(context);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(ad);
                }
            });
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (!refused(slot, listener)) {
            final List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        if (!refused(slot, listener)) {
            final List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeAd(slot.codeId));
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeAdLoad(ads);
                }
            });
        }
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!refused(slot, listener)) {
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached();
                }
            });
        }
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
