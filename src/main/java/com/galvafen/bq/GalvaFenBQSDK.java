/*
 * Exposes the tracking SDK through a dynamic proxy that guards each call to the BQSDK singleton.
 * Each call first runs parameter checks. The proxy then refuses calls made off the main thread,
 * and any method other than init made before BQSDK reports it is initialized, logging instead of
 * invoking. Exceptions, including those thrown by the target method, are logged, and the call
 * returns null.
 */
package com.galvafen.bq;

import android.os.Looper;

import com.galvafen.bq.common.IBQSDK;
import com.galvafen.bq.utils.ProfessionExceptionDetection;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GalvaFenBQSDK {

    private static IBQSDK mSDK;

    public static IBQSDK getInstance() {
        if (mSDK == null) {
            synchronized (GalvaFenBQSDK.class) {
                if (mSDK == null) {

                    // The interfaces come from BQSDK's class, so the proxy implements every
                    // interface BQSDK declares directly. This line also creates the BQSDK
                    // singleton.
                    mSDK = (IBQSDK) Proxy.newProxyInstance(IBQSDK.class.getClassLoader(),
                            BQSDK.getInstance().getClass().getInterfaces(), new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    Object object = null;
                                    try {
                                        //专业异常检测
                                        ProfessionExceptionDetection.get().checkParamException(method, args);


                                        //如果不是主线程则记录错误，不执行调用
                                        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                            LogUtils.e("SDK must be called in the main thread!");
                                        } else if (!method.getName().equals("init") && !BQSDK.getInstance().isInit()) {
                                            LogUtils.e("Please call after initialization is complete " + method.getName() + " method");
                                        } else {
                                            // Calls are always forwarded to the singleton, and its
                                            // return value is passed back unchanged.
                                            object = method.invoke(BQSDK.getInstance(), args);
                                        }

                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                    return object;
                                }
                            });
                }
            }
        }
        return mSDK;
    }
}
