/*
 * Lists the milestone codes for init, login, enter, trade and exit, each group as a Start and a
 * Success code, and maps a raw event id to a group number 1 to 5, or 9, by checking which
 * Start..Success range the id divided by 10000 falls in.
 */
package com.galvafen.gamedata.model;

public enum MonitorType {
    MonitorTypeInitStart(1000),
    MonitorTypeInitSuccess(1200),// 渠道SDK初始化成功并成功回调CP
    MonitorTypeLoginStart(2000),// 开始调用渠道SDK登录
    MonitorTypeLoginSuccess(2200),// 成功回调游戏登录
    MonitorTypeEnteredStart(3000),
    MonitorTypeEnteredSuccess(3050),
    MonitorTypeTradeStart(4000),
    MonitorTypeTradeSuccess(4050),
    MonitorTypeOutStart(5000),
    MonitorTypeOutSuccess(5050);


    private final int code;

    MonitorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    // 按 eventId / 10000 落在哪一组 Start..Success 区间（含两端）归类，都不在则为 9
    public static int getEventType(int eventId) {
        int eventType;
        // Integer division drops the last four digits: eventId 12001234 gives 1200, which lies in
        // 1000..1200 and yields 1, while 25000000 gives 2500, which is outside every range and
        // yields 9.
        int code = eventId / 10000;
        if (code >= MonitorTypeInitStart.getCode() && code <= MonitorTypeInitSuccess.getCode()) {//初始化
            eventType = 1;
        } else if (code >= MonitorTypeLoginStart.getCode() && code <= MonitorTypeLoginSuccess.getCode()) {
            eventType = 2;
        } else if (code >= MonitorTypeEnteredStart.getCode() && code <= MonitorTypeEnteredSuccess.getCode()) {
            eventType = 3;
        } else if (code >= MonitorTypeTradeStart.getCode() && code <= MonitorTypeTradeSuccess.getCode()) {
            eventType = 4;
        } else if (code >= MonitorTypeOutStart.getCode() && code <= MonitorTypeOutSuccess.getCode()) {
            eventType = 5;
        } else {
            eventType = 9;
        }
        return eventType;
    }
}
