/*
 * Sends stored records of data type 6010 over the game socket, one record per upload, by filling
 * the ReportUploader hooks. isReportable refills an in-memory queue from the database when the
 * queue is empty. createPayload takes one entity from that queue, toParams turns it into its
 * data-context string, and postReport hands the string to sendMessage. onReported deletes the
 * entity's row by primary id.
 */
package com.galvafen.gamedata.jobs;

import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.gamedata.report.ReportUploader;
import com.galvafen.gamedata.socket.GameSocketClient;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketSendJob extends ReportUploader {

    /**
     * Records stay in the database while queued and are removed only by deleteRecord.
     */
    private LinkedBlockingQueue<CollectDataEntity> pendingMessages = new LinkedBlockingQueue<>();
    CollectDataHolder recordHolder = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());

    @Override
    protected void onReported(Object mementoData) {
        deleteRecord((CollectDataEntity) mementoData);
    }

    @Override
    protected Object createPayload() {
        return pollMessage();
    }

    @Override
    protected Object toParams(Object mementoData) {
        return getPayload((CollectDataEntity) mementoData);
    }

    @Override
    public boolean postReport(Object mementoData) {
        return sendMessage((String) mementoData);
    }

    @Override
    protected boolean isReportable() {
        // The queue is refilled only when it is empty, because queued records are still in the
        // database and a second query would add them again.
        if (pendingMessages.size() == 0) {
            pendingMessages.addAll(recordHolder.queryByDataTypes(String.valueOf(6010)));
        }
        // While the socket is down this returns false even with records pending, and the queue is
        // kept for the next check.
        return pendingMessages.size() != 0 && SocketClientManager.get().isConnect();
    }

    protected CollectDataEntity pollMessage() {
        // Returns null when the queue is empty.
        return pendingMessages.poll();
    }

    @Override
    protected void applyExtras(Map payload) {

    }

    @Override
    protected String getReportUrl() {
        // Delivery here goes through sendMessage on the socket rather than to a URL.
        return "";
    }

    protected void deleteRecord(CollectDataEntity mementoData) {
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(mementoData.getId(), CollectDataEntity.class);
    }

    protected String getPayload(CollectDataEntity mementoData) {
        return mementoData.getDataContext();
    }

    /**
     * Returns false without sending when disconnected. True only means the payload went to
     * GameSocketClient, which logs it through GalvaFenGameData if its own send fails.
     */
    public boolean sendMessage(String payload) {
        LogUtils.d("SocketSendMsgHandler send:" + payload);
        if (!SocketClientManager.get().isConnect()) {
            return false;
        }
        GameSocketClient.getInstance().sendMessage(payload);
        return true;
    }
}
