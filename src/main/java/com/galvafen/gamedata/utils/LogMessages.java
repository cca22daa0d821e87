/*
 * Maps numeric log codes to readable descriptions of SDK milestones, tracking calls and activity
 * lifecycle steps; getMessage looks a code up and falls back to a fixed text.
 */
package com.galvafen.gamedata.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogMessages {


    /**
     * A LinkedHashMap iterates the codes in the order they are put below; the map is public and
     * mutable, so other code can add codes.
     */
    public static Map<Integer, String> messages = new LinkedHashMap<>();

    static {
        // Codes 1000 to 4000 mark the init, login, enter-server and pay steps, and 1000, 1200,
        // 2000, 2200, 3000, 3050 and 4000 match MonitorType codes; the 6xxx codes are start/end
        // pairs, and 9001 to 9006 are lifecycle steps.
        messages.put(1000, "应用激活");
        messages.put(1050, "整合SDK初始化");
        messages.put(1051, "GalvaFenGameSDK initSDKSelf");
        messages.put(1100, "读取本地配置参数成功");
        messages.put(1101, "GalvaFenGameData init");
        messages.put(1102, "GalvaFenGameData DataBaseUtil init");
        messages.put(1103, "GalvaFenGameData InitComplete");
        messages.put(1104, "安装上报开始");
        messages.put(1105, "安装上报完成");
        messages.put(1150, "渠道SDK(蓝鲸SDK)初始化成功");
        messages.put(1200, "整合SDK初始化成功回调CP");
        messages.put(2000, "调用渠道SDK(蓝鲸SDK)登录");
        messages.put(2050, "接收渠道SDK(蓝鲸SDK)登录成功回调成功");
        messages.put(2100, "换取token请求开始");
        messages.put(2150, "换取token请求成功");
        messages.put(2200, "回调游戏登录成功");
        messages.put(3000, "获取换成区服数据");
        messages.put(3050, "SDK区服参数解析成功，回调CP");
        messages.put(4000, "调用支付");
        messages.put(6000, "setTrackingRegister start");
        messages.put(6001, "setTrackingRegister end");
        messages.put(6100, "setTrackingLogin start");
        messages.put(6101, "setTrackingLogin end");
        messages.put(6200, "setTrackingOrder start");
        messages.put(6201, "setTrackingOrder end");
        messages.put(6300, "setTrackingPay start");
        messages.put(6301, "setTrackingPay end");
        messages.put(6400, "setTrackingEvent start");
        messages.put(6401, "setTrackingEvent end");
        messages.put(6500, "setTrackingExit start");
        messages.put(6501, "setTrackingExit end");
        messages.put(9001, "onCreate");
        messages.put(9002, "onStart");
        messages.put(9003, "onResume");
        messages.put(9004, "onPause");
        messages.put(9005, "onStop");
        messages.put(9006, "onDestroy");
    }


    public static String getMessage(int code) {

        // An unknown code such as 4050 returns the fixed text "Comment is NULL" rather than null.
        return messages.containsKey(code) ? messages.get(code) : "Comment is NULL";

    }
}
