/*
 * Collects stored events of data type 5000 into an in-memory set and uploads them as one batch.
 * The JSON body is AES-encrypted, and the AES key is encrypted with an embedded RSA public key.
 * isReportable adds rows from the collect-data table on every call and signals a flush once the
 * set is non-empty and either its call counter or the set size exceeds 30. createPayload hands
 * over the set itself, and toParams and onReported cast it back. toParams turns it into the
 * encrypted request map, and onReported deletes every row in it from the database and then empties
 * it.
 */
package com.galvafen.gamedata.b.batch;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.encryption.AES;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.encryption.RSA;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Description:有限事件收集
 */
@Deprecated
public class BatchReporter extends ReportUploader {

    /*最大刷新缓存数据的次数*/
    private final int maxBatchSize = 30;

    /**
     * Holder for the collect-data table, wrapped by the shared SQLite holder's decorateHolder and
     * queried for rows of type 5000.
     */
    CollectDataHolder dataHolder;

    /**
     * Rows stay here across calls until deleteEvents clears the set; as a HashSet it skips a
     * re-queried row only when CollectDataEntity equality treats it as one already present.
     */
    private HashSet<CollectDataEntity> pendingEvents;

    /**
     * Counts isReportable calls since the last signalled flush; it is reset only when a flush is
     * signalled.
     */
    private volatile int flushCounter = 0;

    public BatchReporter() {
        super();
        dataHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        pendingEvents = new HashSet<>();
    }

    @Override
    protected boolean isReportable() {
        // The counter rises on every call, including calls that find no rows.
        flushCounter++;
        pendingEvents.addAll(dataHolder.queryByDataTypes(String.valueOf(5000)));
        int size = pendingEvents.size();
        // With 3 pending rows, calls 1 to 30 return false and call 31 returns true because 31 >
        // 30; with 31 rows the first call returns true; with an empty set it never returns true.
        boolean overflow = size > 0 && (flushCounter > maxBatchSize || size > maxBatchSize);
        if (overflow) {
            // Resetting here starts the next 30-call window after this flush.
            flushCounter = 0;
        }
        return overflow;
    }

    @Override
    protected Object createPayload() {
        return getPendingEvents();
    }

    protected HashSet<CollectDataEntity> getPendingEvents() {
        return pendingEvents;
    }

    @Override
    protected void applyExtras(Map baseParams) {
        baseParams.put("common", buildAppParams());
    }

    @Override
    protected String getReportUrl() {
        return Constant.DATA.URL.REPORT_GENEROUS;
    }

    @Override
    protected void onReported(Object data) {
        // The argument is the same set createPayload returned, so deleting and clearing it empties
        // pendingEvents.
        HashSet cachedEvents = (HashSet) data;
        deleteEvents(cachedEvents);
    }

    //删除上传成功的数据
    protected void deleteEvents(HashSet<CollectDataEntity> pendingEvents) {
        for (CollectDataEntity tempEvent : pendingEvents) {
            SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(tempEvent.getId(), CollectDataEntity.class);
        }
        // Clearing after the loop lets the next isReportable start from only the rows still in the
        // database.
        pendingEvents.clear();
    }

    @Override
    protected Object toParams(Object obj) {
        return buildEncryptedPayload((HashSet) obj);
    }

    /**
     * 构建params 加密处理
     *
     * @param cachedEvents 待上传的事件
     */
    @SneakyThrows
    protected Map buildEncryptedPayload(HashSet<CollectDataEntity> cachedEvents) {
        // Stays null unless the StringUtils check on both encoded strings passes.
        Map params = null;
        Map jsonObject = new HashMap<>();
        // applyExtras places the app params under "common", next to "data".
        applyExtras(jsonObject);
        List<Object> paramsList = new ArrayList<>();
        for (CollectDataEntity event : cachedEvents) {
            // Each row's stored JSON becomes one map in the list, in HashSet iteration order
            // rather than insertion order.
            paramsList.add(JSON.parseObject(event.getDataContext(), Map.class));
        }
        jsonObject.put("data", paramsList);
        String jsonStr = JSON.toJSONString(jsonObject);
        LogUtils.d("batchEvent:" + jsonStr);
        // 根据前面随机字符串加密数据
        String secretKey = AES.getSecretKey(16);
        String encryptData = Base64.encode(AES.encryptByAES(jsonStr, secretKey));
        // 使用RSA公钥加密AES密钥
        byte[] pb = secretKey.getBytes();
        byte[] miwenb = RSA.encryptByRSAPublicKey(pb,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5Z5t/8sZI6c8zLnKHrBwGj30Ifb+Z124l2z1/ZheUn6XCFVz5cwVpv8TH8Ls91w8tXohFuSYbaaCp2SGoiNEyFKDuJhJ8KSBMNKri7Oo+a2xQggJi3JxYjbB/lbDNgAUgsDbQl9LHrXasdt1HViXRNVrS6imDYAud1DsuL5uxelbHtahLQNG73Z70RvTjzJZsc8JjetTmtc2SnnIvBPHdr6sOghq8WO0DrjDLrNRTxjo2powZCEvMbLYPArgx+RsLe2hT1X70p5JB81d6bJ0DxTzIBJjjv3sHCcfQjGESQKNOdGaMCVTxcz1NlwUJw0fTWJW4jjqF+wM8AmQdGOZRwIDAQAB");
        // The request carries the encrypted key as "secret", the Base64 AES ciphertext as "data",
        // and "ic" set to "Tracks".
        String encryptKey = Base64.encode(miwenb);
        if (!StringUtils.isEmpty(encryptData, encryptKey)) {
            params = new HashMap<String, String>();
            params.put("ic", "Tracks");
            params.put("secret", encryptKey);
            params.put("data", encryptData);
        }
        return params;
    }
}
