/*
 * Uploads events of data types 1011, 1013, 1014, 1030 and 1040 one at a time to the
 * REPORT_GENEROUS URL, each as its stored JSON merged with app params. isReportable loads all
 * matching rows into a queue only once it has drained, and reports true while anything is queued.
 * createPayload polls the head row, toParams builds the map from it, and onReported deletes that
 * row by primary id.
 */
package com.galvafen.gamedata.b.timely;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description:实时事件收集
 */
public class GenerousReporter extends ReportUploader {

    CollectDataHolder dataHolder;
    /**
     * Holds rows from one query; each report removes one from the head.
     */
    private LinkedBlockingQueue<CollectDataEntity> eventQueue;

    public GenerousReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    protected boolean isReportable() {
        if (eventQueue.size() == 0) {
            // One query covers all five types, and rows stored later wait until the queue is
            // empty.
            eventQueue.addAll(dataHolder.queryByDataTypes(String.valueOf(1011), String.valueOf(1013),
                    String.valueOf(1014), String.valueOf(1030), String.valueOf(1040)));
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
        // putAll replaces any event key that shares a name with an app parameter.
        baseParams.putAll(buildAppParams());
    }

    @Override
    protected String getReportUrl() {
        return Constant.DATA.URL.REPORT_GENEROUS;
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

    protected void deleteEvent(CollectDataEntity cachedEvent) {
        // Deleting by primary id keeps a sent row from being queued again on the next refill.
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(cachedEvent.getId(), CollectDataEntity.class);
    }

    protected Map buildPayload(CollectDataEntity cachedEvent) {
        Map params = null;
        // 取出数据并解析
        params = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        // The app params are written into the map parsed from the row, and that same map is
        // returned.
        applyExtras(params);
        return params;
    }


}
