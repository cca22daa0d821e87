/*
 * Startup task that initialises the socket holder first and then BQSDKProxy. Its work runs in
 * IgnoreExceptionRun, as with other ExceptionTask subclasses.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.proxy.BQSDKProxy;
import com.galvafen.sdk.utils.socket.SocketHolder;

class SocketInitTask extends ExceptionTask {
    final CoreInnerSDK sdk;

    SocketInitTask(CoreInnerSDK sdk, String name, boolean needContextValid) {
        super(name, needContextValid);
        this.sdk = sdk;
    }

    @Override
    public void IgnoreExceptionRun() {
        SocketHolder.get().init();
        BQSDKProxy.getInstance().init();
    }
}
