/*
 * Sends stored events of data type 5000 one at a time over the game socket instead of over a URL.
 * isReportable refills the queue from the database only when it is empty, and reports true only if
 * a row is queued and SocketClientManager reports a connection. createPayload polls one row, and
 * toParams nests its parsed JSON, plus app params and "ic" "TrackEvent", under "data" with "type"
 * 201. postReport writes that map as JSON through GameSocketClient, and onReported deletes the row
 * by primary id.
 */
package com.galvafen.gamedata.b.batch;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.socket.GameSocketClient;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description:有限事件收集
 */
public class SocketReporter extends ReportUploader {

    CollectDataHolder dataHolder;
    /**
     * Holds the rows from one query; new rows written meanwhile wait until this queue drains.
     */
    private LinkedBlockingQueue<CollectDataEntity> eventQueue;

    public SocketReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    protected boolean isReportable() {
        // Querying only when empty keeps rows already queued from being added a second time.
        if (eventQueue.size() == 0) {
            eventQueue.addAll(dataHolder.queryByDataTypes(String.valueOf(5000)));
        }
        boolean result = eventQueue.size() != 0;
        // While disconnected, rows stay queued and in the database.
        result = result && SocketClientManager.get().isConnect();
        return result;
    }

    @Override
    protected Object createPayload() {
        return pollEvent();
    }

    protected CollectDataEntity pollEvent() {
        return eventQueue.poll();
    }

    @Override
    protected void applyExtras(Map baseParams) {
        baseParams.putAll(buildAppParams());
        baseParams.put("ic", "TrackEvent");
    }

    @Override
    protected String getReportUrl() {
        // This class's postReport sends over the socket, so an empty URL is returned here.
        return "";
    }

    @Override
    protected void onReported(Object data) {
        CollectDataEntity cachedEvent = (CollectDataEntity) data;
        deleteEvent(cachedEvent);
    }

    @Override
    protected Object toParams(Object obj) {
        return buildPayload((CollectDataEntity) obj);
    }

    @Override
    public boolean postReport(Object params) {
        return sendOverSocket((Map) params);
    }

    /*
        发送到socket
     */
    public boolean sendOverSocket(Map params) {
        // The result is true as soon as sendMessage returns; no reply from the socket is checked.
        boolean sendOverSocketIsSuccess = false;
        if (!SocketClientManager.get().isConnect()) {
            sendOverSocketIsSuccess = false;
        } else {
            GameSocketClient.getInstance().sendMessage(JSON.toJSONString(params));
            sendOverSocketIsSuccess = true;
        }
        return sendOverSocketIsSuccess;
    }

    protected void deleteEvent(CollectDataEntity event) {
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(), CollectDataEntity.class);
    }

    protected Map buildPayload(CollectDataEntity cachedEvent) {
        Map jsonObject = null;
        jsonObject = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        // The app params and "ic" are written into the parsed event map, replacing any keys of the
        // same name.
        applyExtras(jsonObject);
        Map params = new HashMap<>();
        params.put("type", 201);
        // The event map passes through MapUtils.transformLinkChar before it is nested under
        // "data".
        params.put("data", MapUtils.transformLinkChar(jsonObject));
        return params;
    }
}
