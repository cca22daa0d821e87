/*
 * Holds the single tracking SDK instance that connects a tracking plugin to the app's main
 * activity. The first init sets up the shared SQLite holder with the Transaction table and loads
 * the plugin. It then reads the local developer properties, configures the plugin from local and
 * server config, hooks activity lifecycle callbacks and starts the socket holder with the plugin.
 * After that, the tracking methods forward straight to the plugin, and the lifecycle callbacks
 * forward resume, pause and destroy of the remembered activity. isInit reports ready only when a
 * plugin loaded and the local properties are non-empty.
 */
package com.galvafen.bq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.common.IBQSDK;
import com.galvafen.bq.database.table.Transaction;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.bq.socket.SocketHolder;
import com.galvafen.bq.utils.BqPluginUtils;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Concrete tracking SDK; reached through the proxy in GalvaFenBQSDK, which adds thread and
 * initialization checks.
 */
class BQSDK implements IBQSDK {

    private static BQSDK mGalvaFenBQSDK = null;

    private IBQPlugin mBqPlugin;/*插件实例*/
    /**
     * Held weakly so the SDK does not keep the activity alive; init replaces it once the activity
     * has been collected.
     */
    private WeakReference<Activity> wrActivity;//用于回调的上下文
    private JSONObject serverConfig;//服务器配置
    private Map<String, String> localConfig;//本地配置

    public BQSDK() {

    }

    public static BQSDK getInstance() {
        if (mGalvaFenBQSDK == null) {
            synchronized (BQSDK.class) {
                if (mGalvaFenBQSDK == null) {
                    mGalvaFenBQSDK = new BQSDK();
                }
            }
        }
        return mGalvaFenBQSDK;
    }


    @Override
    public synchronized void init(final Activity mActivity, JSONObject serverConfig) {

        // Only the first init call takes effect; later calls, even with another activity or
        // config, are ignored while the activity is alive. Once it was collected (recreated), the
        // new activity takes its place.
        if (wrActivity != null && wrActivity.get() == null) {
            wrActivity = new WeakReference<>(mActivity);
        }
        // Once the first call has set wrActivity it is never null again, so this setup runs once
        // per instance, even when the branch above swaps in a new activity.
        if(wrActivity == null) {
            wrActivity = new WeakReference<>(mActivity);

            // getContext reads the reference assigned just above; if mActivity was null it ends
            // the process.
            SQLiteDatabaseHolder.getInstance().init(getContext());
            SQLiteDatabaseHolder.getInstance().registerTable(Transaction.class);

            // If no plugin loads, initPlugin does nothing and isInit stays false.
            mBqPlugin = BqPluginUtils.loadPlugin(getContext());
            this.serverConfig = serverConfig;
            localConfig = DeviceUtils.App.getAssetPropConfig(mActivity, "xy_developer_config.properties");

            // transformConfig reads serverConfig and localConfig, so this call must come after
            // both are assigned.
            initPlugin();

            registerActivityLifecycleCallbacks();

            SocketHolder.get().init(mBqPlugin);
        }
    }

    private void registerActivityLifecycleCallbacks() {
        // Registered on the Application, so callbacks arrive for every activity; each handler acts
        // only when the activity is the remembered one.
        getContext().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The isInit check keeps mBqPlugin from being used while it is null.
                if (isInit()) {
                    // After the remembered activity is collected, get() returns null and never
                    // matches a live activity.
                    if (activity == wrActivity.get()) {
                        mBqPlugin.onResume();
                    }
                }
            }


            @Override
            public void onActivityPaused(Activity activity) {
                if(isInit()) {
                    if (activity == wrActivity.get()) {
                        mBqPlugin.onPause();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isInit()) {
                    if (activity == wrActivity.get()) {
                        // Destroying the main activity is reported to the plugin as an exit.
                        mBqPlugin.setTrackingExit();
                    }
                }
            }
        });
    }

    /**
     * 初始化插件
     */
    private void initPlugin() {
        if (mBqPlugin != null) {
            // The plugin converts the local properties and server JSON into the object its own
            // init expects.
            Object pluginInitObj = mBqPlugin.transformConfig(getContext(), localConfig, serverConfig);
            mBqPlugin.init(getContext(), pluginInitObj);
        }
    }

    @Override
    public void setTrackingRegister(TrackingUser tu){
        // No null check here; the GalvaFenBQSDK proxy only reaches these methods once isInit is
        // true, but direct calls on BQSDK skip that guard.
        mBqPlugin.setTrackingRegister(tu);
    }

    @Override
    public void setTrackingLogin(TrackingUser tu){
        mBqPlugin.setTrackingLogin(tu);
    }

    @Override
    public void setTrackingOrder(TrackingOrder to) {
        mBqPlugin.setTrackingOrder(to);
    }

    @Override
    public void setTrackingPay(TrackingPay tp) {
        mBqPlugin.setTrackingPay(tp);
    }

    @Override
    public void setTrackingEvent(String eventName, String extString){
        mBqPlugin.setTrackingEvent(eventName,extString);
    }

    @Override
    public void setTrackingExit(){
        mBqPlugin.setTrackingExit();
    }

    /**
     * 获取用于回调的上下文
     */
    public Activity getContext() {

        // Ends the process when no live activity is held, such as before init or after collection,
        // logging the caller's stack trace first.
        if (wrActivity == null || wrActivity.get() == null) {
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :" + Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }

        return wrActivity.get();
    }

    public boolean isInit() {
        // A loaded plugin alone is not enough: empty local properties leave the SDK uninitialized,
        // and the proxy then blocks every call except init.
        return mBqPlugin != null && localConfig != null && localConfig.size() != 0;
    }
}
