/*
 * Application entry point that prepares the SDK and fans lifecycle events out to extra listeners
 * named in the manifest. Android calls attachBaseContext before onCreate. attachBaseContext
 * installs MultiDex, initialises SDK configs and builds the listener list by reflection. onCreate
 * then sets up the database, records tag 1000 and hands the Application to CoreInnerSDK. Create,
 * configuration-change and terminate events are forwarded to each listener in the order its name
 * appears.
 */
package com.galvafen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.proxy.GameDataProxy;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenApplication extends Application{

    private static final String proxyNameMetaKey = "GALVAFEN_APPLICATION_PROXY_NAME";
    /**
     * Starts empty, so the forwarding loops are no-ops when no listener names are configured. It
     * is filled during attachBaseContext.
     */
    private List<IApplicationListener>    proxyListeners  = new ArrayList<>();

    private static final String basePackage = "com.galvafen.sdk";

    @Override
    public void onCreate() {
        super.onCreate();
        //数据库初始化
        SQLiteDatabaseHolder.getInstance().init(this);
        //初始化代理异常
        GameDataProxy.getInstance().addTag(1000, true);
        //Application封装
        CoreInnerSDK.getInstance().setApplication(this);

        // Listeners get onProxyCreate only after the database, tag and CoreInnerSDK application
        // are set up, so they can rely on all three.
        if (proxyListeners != null && !proxyListeners.isEmpty()) {
            for (IApplicationListener proxyListener : proxyListeners) {
                proxyListener.onProxyCreate();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解决Application使用MultiDex问题
        MultiDex.install(this);
        // Runs before the listeners are loaded, so their onProxyAttachBaseContext sees configs
        // already initialised.
        CoreInnerSDK.getInstance().initAllConfigs(base);

        // loadProxyListeners appends to and returns this same list, so the assignment keeps the
        // reference unchanged.
        proxyListeners = loadProxyListeners();
        if (proxyListeners != null && !proxyListeners.isEmpty()) {
            for (IApplicationListener proxyListener : proxyListeners) {
                proxyListener.onProxyAttachBaseContext(base);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxyListeners != null && !proxyListeners.isEmpty()) {
            for (IApplicationListener proxyListener : proxyListeners) {
                proxyListener.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (proxyListeners != null && !proxyListeners.isEmpty()) {
            for (IApplicationListener proxyListener : proxyListeners) {
                proxyListener.onProxyTerminate();
            }
        }
    }


    private List<IApplicationListener> loadProxyListeners() {

        // Value is a '#'-separated list of class names. For example, "com.a.First#.Second" yields
        // two listeners, the second resolved as com.galvafen.sdk.Second.
        String proxyNames = DeviceUtils.App.getMateData(this, proxyNameMetaKey);
        if (TextUtils.isEmpty(proxyNames)) {
            return proxyListeners;
        }
        try {
            String[] nameArr = proxyNames.split("#");
            if (nameArr != null) {
                for (String name : nameArr) {
                    Log.d("XiApplication",name);
                    // Names starting with '.' are resolved under com.galvafen.sdk, e.g. ".Foo"
                    // becomes "com.galvafen.sdk.Foo".
                    Class<?> cls    = Class.forName(qualifyClassName(name));
                    Object   object = cls.newInstance();
                    proxyListeners.add((IApplicationListener) object);
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e("initProxyApplication", e);
        } catch (InstantiationException e) {
            LogUtils.e("initProxyApplication", e);
        } catch (IllegalAccessException e) {
            LogUtils.e("initProxyApplication", e);
        }
        return proxyListeners;
    }

    /**
     * Names without a leading dot are returned unchanged and must therefore be fully qualified.
     */
    private String qualifyClassName(String name) {
        if (name.startsWith(".")) {
            return basePackage + name;
        }
        return name;
    }
}
