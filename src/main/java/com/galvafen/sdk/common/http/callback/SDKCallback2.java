/*
 * Routes a failure to both onFail overloads and a success to onSuccess, calling onFinish last in
 * either case.
 */
package com.galvafen.sdk.common.http.callback;

public abstract class SDKCallback2<T> extends SDKCallback<T>{

    @Override
    public void resultFail(int requestCode, String errorMessage, String data) {
        onFail(requestCode, errorMessage);
        onFail(requestCode, errorMessage, data);
        onFinish();
    }

    @Override
    public void resultSuccess(T data) {
        onSuccess(data);
        onFinish();
    }
}
