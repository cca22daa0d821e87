/*
 * Public entry point handing callers a single ICoreSDK built as a dynamic proxy. Every call on it
 * is routed through SdkInvocationHandler instead of reaching CoreInnerSDK directly.
 */
package com.galvafen.sdk;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 *    对外功能使用类
 *
 */
public class GalvaFenGameSDK {
    /**
     * Created lazily on the first getInstance call.
     */
    private static ICoreSDK mICoreSDK = null;
    /**
     * Fixed-size list from Arrays.asList, so add or remove on it throws
     * UnsupportedOperationException.
     */
    static final List<String> MainThreadInvokeMethod = Arrays.asList(
            "init",
            "login",
            "silenceLogin",
            "logout",
            "exit",
            "pay",
            "submitExtraData",
            "requestAvailableServer",
            "showAccountCenter",
            "userAuth",
            "queryAuthPhone",
            "queryAuthID",
            "getUserAuth",
            "showFloatMenu",
            "hideFloatMenu",
            "onActivityResult",
            "onPause",
            "onResume",
            "onNewIntent",
            "onStart",
            "onStop",
            "onDestroy",
            "onRestart");

    public static ICoreSDK getInstance() {
        if (mICoreSDK == null) {
            synchronized (ICoreSDK.class) {
                if (mICoreSDK == null) {
                    // The proxy implements every interface CoreInnerSDK implements, so the cast
                    // needs ICoreSDK to be one of them.
                    mICoreSDK = (ICoreSDK) Proxy.newProxyInstance(ICoreSDK.class.getClassLoader(), CoreInnerSDK.getInstance().getClass().getInterfaces(), new SdkInvocationHandler());
                }
            }
        }
        return mICoreSDK;
    }

}
