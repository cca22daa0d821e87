/*
 * Plugin contract for reporting tracking data: transformConfig builds the config object from local
 * and server settings, that object is then handed to init, and onResume and onPause are lifecycle
 * hooks.
 */
package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 投放数据回传插件：由 xy_plugin_config.xml 的 datas/data 指定实现类
 */
public interface IBQPlugin extends IBQProfession {
    /** 由本地配置和服务器配置生成插件的初始化参数 */
    Object transformConfig(Activity activity, Map<String, String> localConfig, JSONObject serverConfig);

    void init(Activity activity, Object config);

    void onResume();

    void onPause();
}
