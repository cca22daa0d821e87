/*
 * Exposes ISDK as a dynamic proxy around the ADSDK singleton: a call is dropped with an error log
 * unless it runs on the main thread and is either init or made after ADSDK reports initialized.
 * For methods whose names appear in IADProfession, the first argument is taken as a show case,
 * which gets a fresh random showId, a listener wrapped once in a tracking proxy, and an ad id
 * mapped through the configured params before forwarding. The tracking proxy records expose, show,
 * close and click events in GalvaFenGameData with the show case's ids, then passes every callback
 * to the original listener.
 */
package com.galvafen.ad;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galvafen.ad.common.IADProfession;
import com.galvafen.ad.common.IAdListener;
import com.galvafen.ad.common.GalvaFenAdParams;
import com.galvafen.ad.common.ISDK;
import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.model.ADStatus;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <pre>
 *     desc   : 统一广告SDK调用接口。
 *                调用经动态代理检查主线程与初始化状态后转发给ADSDK；
 *                IADProfession中定义的广告业务方法会被注入广告监听代理。
 * </pre>
 */
public class GalvaFenAdSDK {
    /**
     * Filled once on the first getInstance; matching is by method name only, so any ISDK method
     * sharing a name with an IADProfession method gets the show-case handling.
     */
    private static List<String> adProfessionNameList = new ArrayList<>();
    private static ISDK mSDK;

    public static ISDK getInstance() {
        if (mSDK == null) {
            // 登记所有广告业务方法名
            for (Method method : IADProfession.class.getMethods()) {
                adProfessionNameList.add(method.getName());
            }
            // The proxy implements every interface that ADSDK's class declares and is cast to
            // ISDK.
            mSDK = (ISDK) Proxy.newProxyInstance(ISDK.class.getClassLoader(),
                    ADSDK.getInstance().getClass().getInterfaces(), new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            Object result = null;
                            LogUtils.i("call " + method);
                            // Calls from other threads are logged and return null without reaching
                            // ADSDK.
                            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                LogUtils.e("SDK must be called in the main thread!");
                            } else {
                                // init always passes so the plugin can be loaded; any other call
                                // before initialization is logged and returns null.
                                if (method.getName().equals("init") || ADSDK.getInstance().isInit()) {
                                    try {
                                        if (adProfessionNameList.contains(method.getName())) {
                                            // 通过动态代理注入广告监听，用于记录广告行为
                                            GalvaFenAdShowCase showCase = (GalvaFenAdShowCase) args[0];
                                            // 为本次广告调用生成唯一的showId
                                            showCase.setShowId(UUID.randomUUID().toString());
                                            // a show case passed again keeps the tracking proxy it already has
                                            IAdListener listener = showCase.getAdListener();
                                            // Wrapping only when the listener is not already a
                                            // proxy backed by AdInvocationHandler keeps proxies
                                            // from nesting, which would record each event twice
                                            // when the same show case is passed again.
                                            if (!Proxy.isProxyClass(listener.getClass()) || !(Proxy.getInvocationHandler(listener) instanceof AdInvocationHandler)) {
                                                showCase.setAdListener(getAdListenerProxy(showCase));
                                            }
                                            // 通过配置参数将传入的广告标识替换为实际广告ID（已替换过的ID保持不变）
                                            GalvaFenAdParams adParams = ADSDK.getInstance().getAdParams();
                                            // An id already equal to a configured value is kept;
                                            // otherwise it is used as a key and replaced by its
                                            // value, or "" when the key is absent. Example: key
                                            // "banner" mapped to "9001" turns "banner" into
                                            // "9001", and a second call with that show case finds
                                            // "9001" among the values and leaves it.
                                            if (!adParams.containsValue(showCase.getAdId())) {
                                                showCase.setAdId(adParams.get(showCase.getAdId(), ""));
                                            }
                                            LogUtils.d("广告业务参数：" + JSON.toJSONString(showCase));
                                        }
                                        // Exceptions from the cast, the mapping or ADSDK itself
                                        // (wrapped by Method.invoke) are logged and swallowed, so
                                        // the caller gets null.
                                        result = method.invoke(ADSDK.getInstance(), args);
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                } else {
                                    LogUtils.e("Please call after initialization is complete " + method.getName() + " method");
                                }
                            }
                            return result;
                        }
                    });
        }
        return mSDK;
    }

    /**
     * 获取广告监听的动态代理
     */
    private static IAdListener getAdListenerProxy(GalvaFenAdShowCase showCase) throws Exception {
        // The proxy implements all interfaces of the original listener's class, and the handler
        // keeps the original to forward each call to it.
        return (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(), showCase.getAdListener().getClass().getInterfaces(),
                new AdInvocationHandler(showCase, showCase.getAdListener()));
    }

    // 广告监听代理：按回调记录广告行为后转发给原监听
    private static class AdInvocationHandler implements InvocationHandler {
        private IAdListener iAdListener;
        private GalvaFenAdShowCase adShowCase;

        // 这个接口实现类里需要一个成员变量来保存被代理类的引用
        public AdInvocationHandler(GalvaFenAdShowCase adShowCase, IAdListener iAdListener) {
            this.adShowCase = adShowCase;
            this.iAdListener = iAdListener;
        }

        // 当使用代理类调用方法时，下面的invoke方法会被执行
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            LogUtils.d("ad listener call " + method.getName());
            // loadAdFinal and unknown callbacks record nothing but are still forwarded below.
            switch (method.getName()) {
                case "loadAdSuccess":
                    // The showId set for this call ties the expose, show, close and click records
                    // of one ad request together.
                    GalvaFenGameData.getInstance().addPoster(ADStatus.Expose, adShowCase.getAdId(), adShowCase.getShowId(), adShowCase.getServerId(), adShowCase.getUserId());
                    break;
                case "loadAdFinal":
                    break;
                case "showAd":
                    GalvaFenGameData.getInstance().addPoster(ADStatus.SHOW, adShowCase.getAdId(), adShowCase.getShowId(), adShowCase.getServerId(), adShowCase.getUserId());
                    break;
                case "onClickClose":
                    GalvaFenGameData.getInstance().addPoster(ADStatus.CLOSE, adShowCase.getAdId(), adShowCase.getShowId(), adShowCase.getServerId(), adShowCase.getUserId());
                    break;
                case "onClickAD":
                    GalvaFenGameData.getInstance().addPoster(ADStatus.CLICK, adShowCase.getAdId(), adShowCase.getShowId(), adShowCase.getServerId(), adShowCase.getUserId());
                    break;
                default:
                    break;
            }
            // Forwarding happens after recording, so the event is recorded before the original
            // listener runs.
            Object result = method.invoke(iAdListener, args);
            return result;
        }
    }
}
