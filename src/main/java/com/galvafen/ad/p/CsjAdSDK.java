/*
 * Adapts the TTAdSdk ad library to the AbstractAdPlugin contract. init configures the library,
 * creates the shared TTAdNative and hands it to the reward and full-screen video queue holders.
 * Each show or load method then builds an AdSlot from a CsjAdShowCase, asks the library for an ad,
 * and maps the library's callbacks onto the show case's listener: loadAdFinal on an error, an
 * empty result or a render failure, loadAdSuccess once an ad is ready, then showAd, onClickAD and
 * onClickClose as the user interacts. Every method except showSplashAD reads mTTAdNative or the
 * queue holders, so init must run before them.
 */
package com.galvafen.ad.p;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.galvafen.ad.common.AbstractAdPlugin;
import com.galvafen.ad.common.GalvaFenAdParams;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CsjAdSDK extends AbstractAdPlugin<CsjAdShowCase,CsjAdParamParser> {
    /**
     * Created once in init and shared by the interaction, banner, reward and full-screen loads,
     * and by both queue holders.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set only after the SDK and the loader are ready; initStatus reports it to callers.
     */
    private boolean isInit = false;

    /**
     * The app name comes from the device's app info, and the app id comes from the passed params.
     * The queue holders are initialised last because they need the TTAdNative created just before
     * them.
     */
    @Override
    public void init(GalvaFenAdParams adParams) {
        // 穿山甲初始化
        String mAppName = DeviceUtils.App.getName(getContext());
        TTAdSdk.init(getContext(), new TTAdConfig.Builder()
                .appId(adParams.getAdAppId())
                //使用TextureView控件播放视频
                .useTextureView(true)
                .appName(mAppName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                //是否在锁屏场景支持展示广告落地页
                .allowShowPageWhenScreenLock(false)
                //关闭debug日志
                .debug(false)
                //指定允许直接下载apk的网络状态
                .directDownloadNetworkType(4, 3)
                //不支持多进程
                .supportMultiProcess(false)
                .build());
        // Must come after TTAdSdk.init, because the ad manager is only usable once the SDK is
        // configured.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        isInit = true;
        // Both holders receive the same loader instance, so preloaded reward and full-screen ads
        // come from the same TTAdNative as the on-demand loads below.
        RewardVideoQueueHolder.get().init(mTTAdNative,getContext());
        FullVideoQueueHolder.get().init(mTTAdNative,getContext());
    }

    /**
     * Builds its own TTAdNative for each call instead of reading mTTAdNative. Loading the splash
     * therefore does not depend on that field, though it still needs the SDK to be initialised.
     */
    @Override
    public void showSplashAD(CsjAdShowCase adShowCase) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adShowCase.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adShowCase.getImageAcceptedWidth(),adShowCase.getImageAcceptedHeight())
                .build();
        // Errors and timeouts both end as loadAdFinal, so the caller gets one failure signal
        // either way.
        TTAdSdk.getAdManager().createAdNative(getContext()).loadSplashAd(adSlot,new TTAdNative.SplashAdListener(){
            @Override
            public void onError(int code, String message) {
                LogUtils.d("call onError msg:"+message);
                adShowCase.getAdListener().loadAdFinal();
            }

            @Override
            public void onTimeout() {
                LogUtils.d("call onTimeout");
                adShowCase.getAdListener().loadAdFinal();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Success is reported before the splash view is attached.
                adShowCase.getAdListener().loadAdSuccess();
                View view = ttSplashAd.getSplashView();
                // Replaces the whole content view of getContext() with the splash view rather than
                // adding the splash on top of it.
                getContext().setContentView(view);
                //设置开屏广告交互监听
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener(){

                    @Override
                    public void onAdClicked(View view, int type) {
                        adShowCase.getAdListener().onClickAD();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adShowCase.getAdListener().showAd();
                    }

                    // A skip and a natural time-out are both reported as onClickClose, so the
                    // caller sees a single "splash finished" event.
                    @Override
                    public void onAdSkip() {
                        adShowCase.getAdListener().onClickClose();
                    }

                    @Override
                    public void onAdTimeOver() {
                        adShowCase.getAdListener().onClickClose();
                    }
                });
            }
        });
    }

    /**
     * Loads an express interstitial sized by the show case's accepted width and height. Success is
     * reported only after the ad has rendered, in bindAdListener, not when it loads.
     */
    @Override
    public void showInteractionAd(CsjAdShowCase adShowCase) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adShowCase.getCodeId())
                .setExpressViewAcceptedSize(adShowCase.getImageAcceptedWidth(),adShowCase.getImageAcceptedHeight())
                .build();

        mTTAdNative.loadInteractionExpressAd(
                adSlot,new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        adShowCase.getAdListener().loadAdFinal();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty or null result is a failed load.
                        if (ads == null || ads.size() == 0){
                            adShowCase.getAdListener().loadAdFinal();
                            return;
                        }
                        // Only the first ad is used, even if the list holds more.
                        TTNativeExpressAd mTTAd = ads.get(0);
                        bindAdListener(mTTAd,adShowCase);
                        // Rendering must follow bindAdListener, because the render result arrives
                        // through the interaction listener set there.
                        mTTAd.render();
                    }
                }
        );

    }

    /**
     * Wires the interaction callbacks to the show case's listener, attaches the default dislike
     * handling, and adds a download listener only for the type that the code's own comment marks
     * as a download ad.
     */
    private void bindAdListener(TTNativeExpressAd ad,CsjAdShowCase adShowCase) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                adShowCase.getAdListener().onClickClose();
            }
            @Override
            public void onAdClicked(View view, int type) {
                adShowCase.getAdListener().onClickAD();
            }
            @Override
            public void onAdShow(View view, int type) {
                adShowCase.getAdListener().showAd();
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                adShowCase.getAdListener().loadAdFinal();
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad is shown before loadAdSuccess is called, so by the time the caller is
                // told of success the interstitial is already on screen.
                ad.showInteractionExpressAd(getContext());
                adShowCase.getAdListener().loadAdSuccess();
            }
        });
        // Passing false always selects the SDK's default dislike popup, whose callbacks below do
        // nothing.
        bindDislike(ad, false);
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * With customStyle set, the method builds a DislikeDialog from the ad's filter words;
     * otherwise it registers the template's built-in dislike callback. Neither path forwards the
     * user's choice to the ad listener.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words there is nothing to offer, so no custom dialog is attached and
            // the default callback is not set either.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });

    }

    /**
     * Requests adCount native ads but shows only the first, laid out from the "native_ad" layout
     * resource and overlaid on the activity content.
     */
    @Override
    public void loadBannerAd(CsjAdShowCase adShowCase) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adShowCase.getCodeId())
                .setImageAcceptedSize(adShowCase.getImageAcceptedWidth(), adShowCase.getImageAcceptedHeight())
                .setSupportDeepLink(true)
                .setNativeAdType(1)
                .setAdCount(adShowCase.getAdCount())
                .build();
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load banner ad final code:"+code+" msg:"+message);
                adShowCase.getAdListener().loadAdFinal();
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list counts as a failed load, just as onError does.
                if (list == null || list.isEmpty()) {
                    adShowCase.getAdListener().loadAdFinal();
                    return;
                }
                adShowCase.getAdListener().loadAdSuccess();
                // android.R.id.content is the activity's content root. The banner is added there
                // as an extra child, so it sits over the existing UI instead of replacing it.
                ViewGroup mBannerContainer = (ViewGroup) getContext().getWindow().getDecorView().findViewById(android.R.id.content);
                setBannerAdData(list.get(0), mBannerContainer,adShowCase);
            }
        });
    }

    private void setBannerAdData(TTNativeAd nativeAd, ViewGroup mBannerContainer, CsjAdShowCase adShowCase) {
        // Inflated with the container as parent but with attachToRoot set to false, so the layout
        // params come from the parent and the view is added explicitly on the next lines.
        View nativeView = LayoutInflater.from(getContext()).inflate(GalvaFenResourceUtils.getLayout(getContext(),"native_ad"), mBannerContainer, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Defaults to BOTTOM|CENTER from CsjAdShowCase unless the caller changes it.
        lp.gravity = adShowCase.getAdShoGravity();
        mBannerContainer.addView(nativeView, lp);
        ((TextView)nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"tv_native_ad_title"))).setText(nativeAd.getTitle());
        ((TextView)nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"tv_native_ad_desc"))).setText(nativeAd.getDescription());
        ImageView imgDislike = nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"img_native_dislike"));
        // May be null. In that case the dislike icon still exists, but tapping it does nothing.
        TTAdDislike ttAdDislike = nativeAd.getDislikeDialog(getContext());
        if (ttAdDislike != null){
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onSelected(int position, String value) {
                    // Choosing a dislike reason removes the banner from the container and reports
                    // it as a close.
                    mBannerContainer.removeView(nativeView);
                    adShowCase.getAdListener().onClickClose();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }
        imgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });

        // Only the first image is loaded, and only when the SDK marks it valid. Otherwise the
        // image view keeps whatever the layout gives it.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView im = (ImageView) nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"iv_native_image"));
                Glide.with(getContext()).load(image.getImageUrl()).into(im);
            }
        }

        TTImage icon = nativeAd.getIcon();
        // The icon follows the same rule: it is loaded through Glide only when present and valid.
        if (icon != null && icon.isValid()) {
            ImageView im = (ImageView) nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"iv_native_icon"));
            Glide.with(getContext()).load(icon.getImageUrl()).into(im);
        }
        //创意按钮
        Button mCreativeButton = nativeView.findViewById(GalvaFenResourceUtils.getId(getContext(),"btn_native_creative"));
        // Sets the creative button's visibility and label by interaction type, following the
        // code's own comments. Download ads also get a listener that rewrites the label as the
        // download progresses. Types with no case hide the button.
        switch (nativeAd.getInteractionType()) {
            case 4://下载类广告
                nativeAd.setActivityForDownloadApp(getContext());
                mCreativeButton.setVisibility(View.VISIBLE);
                //绑定下载监听
                nativeAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        if (mCreativeButton != null) {
                            mCreativeButton.setText("开始下载");
                        }
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (mCreativeButton != null) {
                            // A non-positive total would make the percentage meaningless or divide
                            // by zero, so 0 is shown instead. Otherwise the percentage is integer
                            // math: 512 of 2048 bytes gives 51200 / 2048 = 25.
                            if (totalBytes <= 0L) {
                                mCreativeButton.setText("下载中 percent: 0");
                            } else {
                                mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                            }
                        }
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (mCreativeButton != null) {
                            // Uses the same guard and integer percentage as the active-download
                            // label, under the paused prefix.
                            if (totalBytes <= 0L) {
                                mCreativeButton.setText("下载暂停 percent: 0");
                            } else {
                                mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (mCreativeButton != null) {
                            mCreativeButton.setText("重新下载");
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        if (mCreativeButton != null) {
                            mCreativeButton.setText("点击打开");
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (mCreativeButton != null) {
                            mCreativeButton.setText("点击安装");
                        }
                    }
                });
                break;
            case 5://拨打电话
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case 3://落地页
            case 2:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }

        //可以被点击的view, 也可以把nativeView放进来意味整个广告区域可被点击
        List<View> clickViewList = new ArrayList<>();
        // The whole banner view is registered as clickable, while the creative button is
        // registered separately as the view that triggers download or call actions. imgDislike is
        // passed as the dislike view.
        clickViewList.add(nativeView);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);
        //注册广告视图的点击与展示
        nativeAd.registerViewForInteraction((ViewGroup) nativeView, clickViewList, creativeViewList, imgDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                adShowCase.getAdListener().onClickAD();
            }

            // Creative-button clicks are only logged and are not forwarded to the ad listener.
            // Clicks on the rest of the banner arrive through onAdClicked.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtils.d("call onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                adShowCase.getAdListener().showAd();
            }
        });
    }

    /**
     * Uses a preloaded ad when the queue holder returns one; otherwise it loads one on demand with
     * reward details from the show case. The listener must implement IRewardViewListener, or
     * getRewardViewListener throws.
     */
    @Override
    public void showRewardVideoAdA(CsjAdShowCase adShowCase) {
        // poll takes the ad out of the holder, so each preloaded ad is shown at most once by this
        // path.
        TTRewardVideoAd ad = RewardVideoQueueHolder.get().poll();
        if (ad != null){
            // 有广告预加载 直接展示
            exposeRewardVideoAdA(adShowCase,ad);
        }else{
            // 没有预加载 实时加载再展示
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adShowCase.getCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adShowCase.getImageAcceptedWidth(),adShowCase.getImageAcceptedHeight())
                    //激励视频自定义奖励名称
                    .setRewardName(adShowCase.getRewardName())
                    //amount 激励视频自定义奖励数量
                    .setRewardAmount(adShowCase.getAdCount())
                    //设置用户userID
                    .setUserID(adShowCase.getUserId())
                    .setOrientation(adShowCase.getOrientation())
                    .build();

            // The reward amount sent in the slot is adCount, not the show case's rewardAmount
            // string.
            mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener(){

                @Override
                public void onError(int code, String message) {
                    LogUtils.d("loading RewardVideoAd ad final code:"+code+" msg:"+message);
                    adShowCase.getRewardViewListener().loadAdFinal();
                }

                // Display starts on load rather than waiting for this cache callback, so a video
                // may begin streaming before it is fully cached.
                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // On-demand and preloaded ads share the same display path.
                    exposeRewardVideoAdA(adShowCase,ad);
                }
            });
        }
    }

    /**
     * Reports loadAdSuccess, installs the reward callbacks and starts playback. The listener is
     * attached before showRewardVideoAd so that no show or close events are missed.
     */
    public void exposeRewardVideoAdA(CsjAdShowCase adShowCase,TTRewardVideoAd ad){
        // Goes through getAdListener, while every later event goes through getRewardViewListener.
        // Both return the same stored listener object.
        adShowCase.getAdListener().loadAdSuccess();
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("casll onAdShow");
                adShowCase.getRewardViewListener().showAd();
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("casll onAdVideoBarClick");
                adShowCase.getRewardViewListener().onClickAD();
            }

            @Override
            public void onAdClose() {
                LogUtils.d("casll onAdClose");
                adShowCase.getRewardViewListener().onClickClose();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("casll onVideoComplete");
                //激励完成
                adShowCase.getRewardViewListener().onVideoComplete();
            }

            // A playback error is reported as a close, the same as a skip or a normal close, so
            // the caller cannot tell these three apart.
            @Override
            public void onVideoError() {
                LogUtils.d("casll onVideoError");
                adShowCase.getRewardViewListener().onClickClose();
            }

            // Forwarded without the rewardVerify flag, amount, name or error details. The listener
            // is told only that verification happened.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtils.d("casll onRewardVerify");
                adShowCase.getRewardViewListener().onRewardVerify();
            }

            // A skip counts as a close. onVideoComplete is not called for a skipped video.
            @Override
            public void onSkippedVideo() {
                LogUtils.d("casll onSkippedVideo");
                adShowCase.getRewardViewListener().onClickClose();
            }
        });
        ad.showRewardVideoAd(getContext());
    }

    /**
     * Works like the reward path: a preloaded full-screen ad from the queue holder if one is
     * available, otherwise an on-demand load that uses only the code id.
     */
    @Override
    public void showFullVideoAd(CsjAdShowCase adShowCase) {
        TTFullScreenVideoAd ad = FullVideoQueueHolder.get().poll();
        if (ad != null){
            // 有广告预加载 直接展示
            exposeFullVideoAdA(adShowCase,ad);
        }else{
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adShowCase.getCodeId()) //广告位id
                    .build();
            // A failed load is reported through getAdListener, since full-screen video does not
            // need the reward listener.
            mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener(){

                @Override
                public void onError(int code, String message) {
                    LogUtils.d("load full video ad final code:"+code+" msg:"+message);
                    adShowCase.getAdListener().loadAdFinal();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // A null ad produces no callback at all, so the caller receives neither
                    // success nor failure.
                    if (ttFullScreenVideoAd != null){
                        exposeFullVideoAdA(adShowCase,ttFullScreenVideoAd);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });
        }
    }

    /**
     * No interaction listener is attached, so after loadAdSuccess the caller gets no show, click
     * or close events for full-screen video.
     */
    private void exposeFullVideoAdA(CsjAdShowCase adShowCase, TTFullScreenVideoAd ad) {
        adShowCase.getAdListener().loadAdSuccess();
        // Always shows under the GAME_GIFT_BONUS scene, with a null custom scene name.
        ad.showFullScreenVideoAd(getContext(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    @Override
    public boolean initStatus() {
        return isInit;
    }
}
