/*
 * Uploads events of data type 1020 one per report to the GAME_LOG URL, sending each row's stored
 * JSON exactly as parsed, with no extra parameters. isReportable refills the queue from the
 * database only when it has drained and reports true while any row is queued. createPayload polls
 * one row, toParams parses it, and onReported deletes that row by primary id.
 */
package com.galvafen.gamedata.b.timely;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description:实时事件收集
 */
public class MgReporter extends ReportUploader {

    CollectDataHolder dataHolder;
    private LinkedBlockingQueue<CollectDataEntity> eventQueue;

    public MgReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    protected boolean isReportable() {
        if (eventQueue.size() == 0) {
            // Refilling only when the queue is empty keeps queued rows from being added twice.
            ArrayList<CollectDataEntity> data = dataHolder.queryByDataTypes(String.valueOf(1020));
            eventQueue.addAll(data);
        }
        return eventQueue.size() != 0;
    }

    @Override
    protected Object createPayload() {
        return pollEvent();
    }

    protected CollectDataEntity pollEvent() {
        return eventQueue.poll();
    }

    /**
     * Nothing is added, and buildPayload does not call this method.
     */
    @Override
    protected void applyExtras(Map baseParams) {

    }

    @Override
    protected String getReportUrl() {
        return Constant.DATA.URL.GAME_LOG;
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

    /**
     * The row leaves the database only through this delete, once its report has been handled.
     */
    protected void deleteEvent(CollectDataEntity cachedEvent) {
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(cachedEvent.getId(), CollectDataEntity.class);
    }

    /**
     * Unlike the other queue-based reporters, the parsed map is returned without applyExtras.
     */
    protected Map buildPayload(CollectDataEntity cachedEvent) {
        Map params = null;
        // 取出数据并解析
        params = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        return params;
    }
}
