/*
 * Runs one reflected SDK call on the UI thread by invoking the captured method on the CoreInnerSDK
 * singleton with the captured arguments. The call's return value is dropped, and reflection errors
 * are only printed.
 */
package com.galvafen.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MainThreadInvokeTask implements Runnable {
    final SdkInvocationHandler handler;
    final Method m;
    final Object[] args;

    MainThreadInvokeTask(SdkInvocationHandler handler, Method m, Object[] args) {
        this.handler = handler;
        this.m = m;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            m.invoke(CoreInnerSDK.getInstance(), args);//直接调用
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
