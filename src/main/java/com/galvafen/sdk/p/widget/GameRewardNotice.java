/*
 * A stateless singleton; show builds the message only from the level argument and shows it as a
 * long toast on the given activity.
 */
package com.galvafen.sdk.p.widget;

import android.app.Activity;

import com.galvafen.sdk.common.GalvaFenToast;

/**
 * 进入游戏时提示玩家：当前等级的活动奖励可在账户中心领取
 */
public class GameRewardNotice {

    private static final GameRewardNotice instance = new GameRewardNotice();

    public static GameRewardNotice getInstance() {
        return instance;
    }

    public void show(Activity activity, int level) {
        GalvaFenToast.showToastLong(activity, "当前等级 Lv." + level + "，活动奖励可在账户中心领取");
    }
}
