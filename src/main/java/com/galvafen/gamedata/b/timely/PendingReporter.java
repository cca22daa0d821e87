/*
 * Uploads events of data type 1001 to the REPORT_TIMELY URL, but sends only one row per report
 * even though it gathers a whole set. isReportable re-queries the table on every call. It returns
 * true on the first call that finds a row, and after that only on every 60th call while rows are
 * pending. buildPayload sends the element the set's iterator yields first, merged with summary
 * params. deleteEvents removes the element its own iterator yields first from the database and the
 * set, so the two stay in step only while the set is unchanged between them.
 */
package com.galvafen.gamedata.b.timely;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.HashSet;
import java.util.Map;

/**
 * Description:有限事件收集
 */
public class PendingReporter extends ReportUploader {

    /**
     * Stays true through calls that find no rows and is cleared by the first non-empty report.
     */
    private boolean firstRun = true;
    /**
     * Counts every isReportable call and is never reset, so reports fall on calls 60, 120, 180 and
     * so on.
     */
    private int flushCounter = 0;
    CollectDataHolder dataHolder;

    private HashSet<CollectDataEntity> pendingEvents;

    public PendingReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        pendingEvents = new HashSet<>();
    }

    @Override
    protected boolean isReportable() {
        pendingEvents.addAll(dataHolder.queryByDataTypes(String.valueOf(1001)));

        int size = pendingEvents.size();
        flushCounter++;
        // With 5 pending rows, call 60 returns true and calls 61 to 119 do not, unless the
        // first-run branch applies.
        if (size > 0 && flushCounter % 60 == 0) {
            return true;
        }
        // This sends the first row as soon as one exists, without waiting for the 60th call.
        if (size > 0 && firstRun) {
            firstRun = false;
            return true;
        }
        return false;
    }

    @Override
    protected Object createPayload() {
        // This returns the live set; onReported deletes the one row that buildPayload sent from it.
        return getPendingEvents();
    }

    protected HashSet<CollectDataEntity> getPendingEvents() {
        return pendingEvents;
    }

    @Override
    protected void applyExtras(Map baseParams) {
        baseParams.putAll(buildSummaryParams());
    }

    @Override
    protected String getReportUrl() {
        return Constant.DATA.URL.REPORT_TIMELY;
    }

    @Override
    protected void onReported(Object data) {
        HashSet<CollectDataEntity> cachedEvents = (HashSet<CollectDataEntity>) data;
        deleteEvents(cachedEvents);
    }

    //删除上传成功的数据：只有第一条被发送（见 buildPayload），其余留待下次上报
    protected void deleteEvents(HashSet<CollectDataEntity> pendingEvents) {
        // iterator().next() throws on an empty set, and it picks the row buildPayload sent only if
        // no rows were added in between.
        CollectDataEntity sentEvent = pendingEvents.iterator().next();
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(sentEvent.getId(), CollectDataEntity.class);
        // Only the sent row leaves the set; the rest wait for a later report.
        pendingEvents.remove(sentEvent);
    }

    @Override
    protected Object toParams(Object obj) {
        return buildPayload((HashSet<CollectDataEntity>) obj);
    }

    protected Map buildPayload(HashSet<CollectDataEntity> cachedEvents) {
        Map params = null;
        // 取出数据并解析
        CollectDataEntity cachedEvent = cachedEvents.iterator().next();
        params = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        applyExtras(params);
        return params;
    }
}
