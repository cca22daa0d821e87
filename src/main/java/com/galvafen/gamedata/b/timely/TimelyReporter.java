/*
 * Uploads stored events of data type 1000 one per report to the REPORT_TIMELY URL, each as its
 * parsed JSON merged with summary params. isReportable loads matching rows into a queue only when
 * it has drained, and reports true while any are queued. createPayload polls the head row,
 * toParams builds its map, and onReported deletes that row by primary id.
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
public class TimelyReporter extends ReportUploader {

    CollectDataHolder dataHolder;
    /**
     * Holds the rows from one query; rows written later wait until it drains.
     */
    private LinkedBlockingQueue<CollectDataEntity> eventQueue;

    public TimelyReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    protected boolean isReportable() {
        if (eventQueue.size() == 0) {
            // Querying only on an empty queue keeps rows already queued from being loaded twice.
            ArrayList<CollectDataEntity> data = dataHolder.queryByDataTypes(String.valueOf(1000));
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

    @Override
    protected void applyExtras(Map baseParams) {
        // Summary params rather than app params are merged, and same-named keys from the event are
        // replaced.
        baseParams.putAll(buildSummaryParams());
    }

    @Override
    protected String getReportUrl() {
        return Constant.DATA.URL.REPORT_TIMELY;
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
     * Deleting by primary id keeps a sent row from returning on the next refill.
     */
    protected void deleteEvent(CollectDataEntity cachedEvent) {
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(cachedEvent.getId(), CollectDataEntity.class);
    }

    protected Map buildPayload(CollectDataEntity cachedEvent) {
        // 取出数据并解析
        Map jsonObject = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        // The parsed map is modified in place and returned as the request params.
        applyExtras(jsonObject);
        return jsonObject;
    }
}
