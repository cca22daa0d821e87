/*
 * Uploads stored events of data type 1010 one per report to the REPORT_GENEROUS URL, each as its
 * parsed JSON plus app params. isReportable refills the queue only when it has drained. It holds
 * rows back while the channel id is 25, the device runs Android 9 (API 28) or later and DeviceInfo
 * has no OAID, until a retry counter runs out. createPayload polls one row, toParams builds its
 * map, and onReported deletes that row by primary id.
 */
package com.galvafen.gamedata.b.timely;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class ChannelReporter extends ReportUploader {

    /**
     * Starts at 8, drops by one on every isReportable call (including calls with an empty queue)
     * and is never reset, so once it reaches 0 the hold lifts for good.
     */
    int retryCount = 8;
    CollectDataHolder dataHolder;
    private LinkedBlockingQueue<CollectDataEntity> eventQueue;

    public ChannelReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    protected boolean isReportable() {
        if (eventQueue.size() == 0) {
            eventQueue.addAll(dataHolder.queryByDataTypes(String.valueOf(1010)));
        }
        // The decrement comes before the check: on calls 1 to 7 the count is 7 down to 1 and rows
        // are held, and on call 8 it is 0, so they are sent.
        retryCount--;
        boolean result = eventQueue.size() != 0;
        // The blocking check runs only when there is something to send.
        if (result && isChannelBlocked()) {
            return false;
        }
        return result;
    }

    /**
     * 渠道25在Android 9及以上且尚未取得oaid时，在重试次数用完前暂不上报
     */
    private boolean isChannelBlocked() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // A missing key yields 0, which never matches channel 25.
        int channelId = deviceInfo.getInt("data_key_channel_master_id", 0);
        return channelId == 25 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !deviceInfo.hasOaid() && retryCount > 0;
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
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(cachedEvent.getId(), CollectDataEntity.class);
    }

    protected Map buildPayload(CollectDataEntity cachedEvent) {
        Map params = JSON.parseObject(cachedEvent.getDataContext(), Map.class);
        applyExtras(params);
        return params;
    }
}
