/*
 * Stand-in for the Tencent push SDK (the push service is not reachable here): the registration
 * callback type.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
