/*
 * Declares the SDK's public entry points: init with the host Activity and configuration, the
 * Activity lifecycle callbacks, and calls that record game info, tags, errors, update, game-data
 * and batch events and ad posters, plus two wsSend overloads and a now() clock. The interface
 * itself holds no state and fixes no call order.
 */
package com.galvafen.gamedata;

import android.app.Activity;

import com.galvafen.gamedata.model.ADStatus;
import com.galvafen.gamedata.model.BatchEventModel;
import com.galvafen.gamedata.model.ConfigParams;
import com.galvafen.gamedata.model.MonitorType;
import com.galvafen.sdk.common.bean.UserExtraData;

import java.util.Map;

public interface GameDataApi {

    void init(Activity context, ConfigParams params);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void uploadGameInfo(String eventType, String extra, Map param);

    /**
     * socket send wsSend
     */
    void wsSend(String gameInfo);

    /**
     * socket send wsSend
     */
    void wsSend(int openSocket);

    /**
     * add tag
     */
    void addTag(int tag);

    /**
     * add tag
     */
    void addTag(int tag, boolean isComplete);

    /**
     * add tag
     */
    void addTag(MonitorType monitorType, int devMonitorType, String msg);

    /**
     * add error info
     */
    void addError(String errorInfo);

    void addUpdateEvent(String packageName);

    <T extends UserExtraData> void addGameDataEvent(T data);

    <T extends BatchEventModel> void addBatchDataEvent(T data);

    void addBatchDataEvent(String key, String value);

    long now();

    void addPoster(ADStatus status, String id, String url, String content, String activity);

}
