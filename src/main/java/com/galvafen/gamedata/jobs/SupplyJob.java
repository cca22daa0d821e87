/*
 * Batches records of data type 6000 and posts them over HTTP to Constant.DATA.URL.ADDITION. Each
 * isReportable call counts itself and merges fresh database rows into a set, but it reports only
 * on every tenth call. The same set becomes the payload, which buildPayload wraps with device
 * fields and the parsed JSON of each record. After a report, deleteRecords removes each row and
 * empties the set, so the next round starts from records still in the database.
 */
package com.galvafen.gamedata.jobs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.socket.MessageBuilder;
import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.gamedata.utils.http.HttpClient;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SupplyJob extends ReportUploader {

    /**
     * 调用这个方法的次数
     */
    private volatile int callCount = 0;
    /**
     * Shared between isReportable, which adds to it, and deleteRecords, which empties it.
     * createPayload hands out this same set, not a copy.
     */
    private HashSet<CollectDataEntity> pendingRecords = new HashSet();
    CollectDataHolder recordHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());

    @Override
    protected void onReported(Object mementoData) {
        deleteRecords((HashSet<CollectDataEntity>) mementoData);
    }

    @Override
    protected Object createPayload() {
        return getPendingRecords();
    }

    @Override
    protected Object toParams(Object mementoData) {
        return buildPayload((HashSet<CollectDataEntity>) mementoData);
    }

    @Override
    public boolean postReport(Object mementoData) {
        // The cast to Map selects the postReport(Map) overload below, so this does not call
        // itself.
        return postReport((Map) mementoData);
    }

    @Override
    protected boolean isReportable() {
        // The database is queried on every call, not just on reporting calls. If the set is empty
        // at call 10, the next chance is call 20, even when records arrive at call 11.
        callCount++;
        pendingRecords.addAll(recordHolder.queryByDataTypes(String.valueOf(6000)));
        // only report every tenth check, and only when there is something to send
        return pendingRecords.size() > 0 && callCount % 10 == 0;
    }

    protected HashSet<CollectDataEntity> getPendingRecords() {
        return this.pendingRecords;
    }

    @Override
    protected void applyExtras(Map payload) {
        // Any device value that is not stored is sent as an empty string.
        Map<String, Object> device = new HashMap<>();
        DeviceInfo info = DeviceInfo.getInstance();
        device.put("session_id", GeneralUtils.getSessionId());
        device.put("app_id", info.getString("data_key_game_app_id", ""));
        device.put("package_id", info.getString("data_key_package_id", ""));
        device.put("channel_id", info.getString("data_key_channel_master_id", ""));
        device.put("game_channel_id", info.getString("data_key_channel_id", ""));
        device.put("mac_original", info.getString("data_key_mac", ""));
        device.put("iemi_original", info.getString("data_key_imei", ""));
        device.put("openudid_original", info.getString("data_key_devices_id", ""));
        device.put("android_original", info.getString("data_key_android_id", ""));

        payload.put("device_biz_data", device);
    }

    @Override
    protected String getReportUrl() {
        // Constant.DATA.URL.ADDITION is both logged and requested by postReport(Map).
        return Constant.DATA.URL.ADDITION;
    }

    protected void deleteRecords(HashSet<CollectDataEntity> mementoData) {
        for (CollectDataEntity data : mementoData) {
            SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(data.getId(), CollectDataEntity.class);
        }
        // Clearing the shared set after the deletes keeps sent records from being posted again.
        mementoData.clear();
    }

    protected Map buildPayload(HashSet<CollectDataEntity> mementoData) {
        Map payload = new HashMap();
        applyExtras(payload);

        List<JSONObject> obList = new ArrayList<>();
        for (CollectDataEntity entity : mementoData) {
            // Records are parsed back into JSON objects, so additional_records holds objects
            // rather than strings.
            JSONObject json = JSON.parseObject(entity.getDataContext());
            if (json.containsKey(MessageBuilder.KEY_OP_TYPE)) {
                int opType = json.getIntValue(MessageBuilder.KEY_OP_TYPE);
                // For records with this op type, the stored timestamp is replaced by
                // GalvaFenGameData's now() at the moment the payload is built.
                if (opType == MessageBuilder.OP_TYPE_TIMESTAMPED) {
                    json.put(MessageBuilder.KEY_TIMESTAMP, GalvaFenGameData.getInstance().now());
                }
            }
            obList.add(json);
        }
        payload.put("additional_records", obList);

        return payload;
    }

    /**
     * The response body is not checked. Any non-empty response counts as success, and an empty one
     * returns false, so the records are kept.
     */
    public boolean postReport(Map payload) {
        LogUtils.i("reportHandler:" + getClass().getName());
        LogUtils.i("url: " + getReportUrl());
        LogUtils.i("params:" + JSON.toJSONString(payload));
        String messageBody = HttpClient.getInstance().request(getReportUrl(), payload);
        if (StringUtils.isEmpty(messageBody)) {
            LogUtils.d("SupplyJob : httpResponse is empty ,return ");
            return false;
        }
        return true;
    }
}
