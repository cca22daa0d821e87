/*
 * Declares proxy callbacks for application creation, configuration changes, termination and
 * base-context attachment, registrable by type as an IBaseListener.
 */
package com.galvafen.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.galvafen.sdk.common.IBaseListener;

/**
 * Application初始化之后一些回调的代理方法
 */
public interface IApplicationListener extends IBaseListener
{
    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();

    void onProxyAttachBaseContext(Context base);

}
