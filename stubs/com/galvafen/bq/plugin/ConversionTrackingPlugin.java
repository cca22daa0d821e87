/*
 * Stand-in for the outside ad-conversion tracking service that the BQ SDK loads as its plugin
 * (named in xy_plugin_config.xml, datas/data). The service is not reachable here: this plain
 * stand-in records what it is told, in order.
 */
package com.galvafen.bq.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversionTrackingPlugin implements IBQPlugin {

    /** What the plugin was told: "init", "register:<account>", "pay:<order>:<amount>", ... */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public Object transformConfig(Activity activity, Map<String, String> localConfig, JSONObject serverConfig) {
        JSONObject config = new JSONObject();
        config.put("local", localConfig);
        config.put("server", serverConfig);
        return config;
    }

    @Override
    public void init(Activity activity, Object config) {
        received.add("init:" + JSON.toJSONString(config).length());
    }

    @Override
    public void onResume() {
        received.add("resume");
    }

    @Override
    public void onPause() {
        received.add("pause");
    }

    @Override
    public void setTrackingRegister(TrackingUser user) {
        received.add("register:" + user.getAccountId());
    }

    @Override
    public void setTrackingLogin(TrackingUser user) {
        received.add("login:" + user.getAccountId());
    }

    @Override
    public void setTrackingOrder(TrackingOrder order) {
        received.add("order:" + order.getTransactionId() + ":" + order.getCurrencyAmount());
    }

    @Override
    public void setTrackingPay(TrackingPay pay) {
        received.add("pay:" + pay.getTransactionId() + ":" + pay.getCurrencyAmount() + ":" + pay.getProductName());
    }

    @Override
    public void setTrackingEvent(String eventName, String extString) {
        received.add("event:" + eventName);
    }

    @Override
    public void setTrackingExit() {
        received.add("exit");
    }
}
