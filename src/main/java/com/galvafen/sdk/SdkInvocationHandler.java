/*
 * Routes proxied SDK calls. Each call first goes through SdkCore.checkBeforeInvoke. Calls whose
 * names are in GalvaFenGameSDK.MainThreadInvokeMethod are queued to the UI thread, and all others
 * run directly on the CoreInnerSDK singleton.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class SdkInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, final Method m, final Object[] args) throws Throwable {
        Object result = null;//默认void
        // Calls that fail the check and calls that are queued both return null.
        if (SdkCore.getInstance().checkBeforeInvoke(m, args)) {//参数检查通过
            if (GalvaFenGameSDK.MainThreadInvokeMethod.contains(m.getName())) {//在主线程执行那几个方法
                AndroidUiExecutorUtils.execute(new MainThreadInvokeTask(this, m, args));//在主线程直接触发
            } else {
                result = m.invoke(CoreInnerSDK.getInstance(), args);//直接调用
            }
        }
        return result;
    }

}
