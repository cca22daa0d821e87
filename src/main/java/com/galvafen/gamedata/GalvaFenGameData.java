/*
 * Central collection facade. Each event method builds a field map, serializes it with fastjson
 * into a CollectDataEntity tagged with a numeric data type, and queues it through
 * DataCollectManager. Lifecycle callbacks add monitor tags, and onStart and onStop also send
 * operation messages straight over GameSocketClient. init must run first. It keeps the activity
 * weakly, stores the config, installs the crash handler, initializes DataCollectManager and
 * ReportScheduler, and starts an AlphaManager project in which the install-check task runs after
 * the time-sync, GPU and IP tasks. getContext ends the process when no activity is held.
 */
package com.galvafen.gamedata;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.database.DataCollectManager;
import com.galvafen.gamedata.database.entity.CollectDataEntity;
import com.galvafen.gamedata.model.ADStatus;
import com.galvafen.gamedata.model.BatchEventModel;
import com.galvafen.gamedata.model.ConfigParams;
import com.galvafen.gamedata.model.MonitorType;
import com.galvafen.gamedata.report.ReportScheduler;
import com.galvafen.gamedata.utils.CrashLogHandler;
import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.gamedata.utils.LogMessages;
import com.galvafen.gamedata.utils.LogTemplates;
import com.galvafen.gamedata.socket.MessageBuilder;
import com.galvafen.gamedata.socket.GameSocketClient;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;
import com.galvafen.sdk.common.task.AlphaManager;
import com.galvafen.sdk.common.task.Project;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.MapUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GalvaFenGameData implements GameDataApi {

    /**
     * Null until init runs.
     */
    private ConfigParams configParams;
    private static GalvaFenGameData mGalvaFenGameData = null;
    /**
     * Doubles as the initialized flag: init only does its work while this is null.
     */
    private WeakReference<Activity> wrActivity;

    /**
     * Lazily creates the shared instance, checking again under the class lock so two threads
     * cannot both construct it.
     */
    public static GalvaFenGameData getInstance() {
        if (mGalvaFenGameData == null) {
            synchronized (GalvaFenGameData.class) {
                if (mGalvaFenGameData == null)
                    mGalvaFenGameData = new GalvaFenGameData();
            }
        }
        return mGalvaFenGameData;
    }

    /**
     * 初始化采集器
     *
     * @Description wrActivity==null代表未初始化
     */
    @Override
    public synchronized void init(Activity activity, ConfigParams params) {
        // Any later call is a no-op, even with a different activity or params; the method lock
        // keeps concurrent first calls from both passing this check.
        if (wrActivity == null) {
            LogUtils.i("GalvaFenGameData init start!");

            // Queued before the activity is stored, which works because the tag path never touches
            // getContext.
            addTag(1101);
            wrActivity = new WeakReference<>(activity);
            //初始化所有配置
            configParams = params;
            // 初始化统一Crash处理类
            CrashLogHandler.getInstance().install();

                //初始化数据收集管理类
                DataCollectManager.getInstance().init(activity);

                //初始化数据发送管理类
                ReportScheduler.getInstance().init(activity);

                // 3. AlphaTask 启动

                // 3.1 首先进行三个基础状态收集，然后进行安装检测
                Project childProject = new Project.Builder()
                        .add(SyncTimeTask()) // 同步时间
                        .add(AchieveGpuTask()) // 获取GPU
                        .add(NetIpTask()) // 获取外网IP
                        .create();

                // 3.2 ，先执行收集操作
                AlphaManager.getInstance(getContext()).addProject(
                        new Project.Builder()
                                .add(childProject)
                                .add(InitResultTask())
                                .after(childProject)
                                .create());

                // 3.3 ，开始流程
                AlphaManager.getInstance(getContext()).start();
        }

    }

    //安装检查
    private Task InitResultTask() {
        // Each factory passes this facade and a task name; the project built in init orders this
        // task after the other three.
        return new InstallCheckTask(this, "InitResultTask", true);
    }

    // 同步时间
    private Task SyncTimeTask() {
        return new TimeOffsetTask(this, "SyncTimeTask");
    }

    // 获取GPU信息
    private Task AchieveGpuTask() {
        return new AchieveGpuTaskImpl(this, "AchieveGpuTask", true);
    }

    // 获取NETIP
    private Task NetIpTask() {
        return new ClientIpTask(this, "NetIpTask");
    }

    /**
     * 添加安装事件
     */
    final void addInstallEvent() {
        // Read through getContext, so calling this before init or after the activity is gone ends
        // the process.
        boolean hasReport = GalvaFenSharedPUtils.getBoolean(getContext(), "GalvaFenInstallReported", false);
        //如果已经收集此数据
        if (hasReport) {
            LogUtils.d("安装事件已经添加");
            return;
        }
        addTag(1104);
        Map<String, Object> installEvent = new HashMap<>();
        installEvent.put("cat", "App");
        installEvent.put("act", "Install");
        installEvent.put("ic", "TrackEvent");
        installEvent.put("des", "install");
        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(installEvent));
        entity.setDataType(1010);
        DataCollectManager.getInstance().addEntity(entity);

        // Written only after the entity is queued, so if addEntity throws, the flag stays false
        // and a later call adds the event again.
        GalvaFenSharedPUtils.putBoolean(getContext(), "GalvaFenInstallReported", true);

        addTag(1105);
    }

    /**
     * 重装统计
     */
    public void addReinstallEvent() {
        // No once-only flag here, unlike the install event; every call queues another entry.
        Map<String, Object> reInstallEvent = new HashMap<>();
        reInstallEvent.put("cat", "App");
        reInstallEvent.put("act", "ReInstall");
        reInstallEvent.put("ic", "TrackEvent");
        reInstallEvent.put("des", "ReInstall");

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(reInstallEvent));
        entity.setDataType(1011);
        DataCollectManager.getInstance().addEntity(entity);

    }

    /**
     * 更新统计
     */
    public void addUpgradeEvent() {
        Map<String, Object> upgradeEvent = new HashMap<>();
        upgradeEvent.put("cat", "App");
        upgradeEvent.put("act", "Upgrade");
        upgradeEvent.put("ic", "TrackEvent");
        upgradeEvent.put("des", "Upgrade");
        // The on field holds the literal string shown, not a version read at runtime.
        upgradeEvent.put("on", "oversion");

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(upgradeEvent));
        entity.setDataType(1013);
        DataCollectManager.getInstance().addEntity(entity);
    }

    /**
     * 添加收集的数据
     */
    @Override
    public <T extends UserExtraData> void addGameDataEvent(T infoBean) {
        // infoBean must be non-null. The type and the two time fields go through obj2Basis with an
        // empty-string fallback; the other fields are copied as they are.
        Map<String, Object> gameDataEvent = new HashMap<>();
        gameDataEvent.put("type", DataFormatUtils.obj2Basis(infoBean.getDataType(), ""));
        gameDataEvent.put("sid", infoBean.getServerID());
        gameDataEvent.put("sname", infoBean.getServerName());
        gameDataEvent.put("rid", infoBean.getRoleID());
        gameDataEvent.put("rname", infoBean.getRoleName());
        gameDataEvent.put("rlevel", infoBean.getRoleLevel());
        gameDataEvent.put("money", infoBean.getMoneyNum());
        gameDataEvent.put("rctime", DataFormatUtils.obj2Basis(infoBean.getRoleCTime(), ""));
        gameDataEvent.put("rltime", DataFormatUtils.obj2Basis(infoBean.getRoleLevelIMTime(), ""));
        gameDataEvent.put("pfid", infoBean.getProfessionID());
        gameDataEvent.put("pfname", infoBean.getProfession());
        gameDataEvent.put("gender", infoBean.getGender());
        gameDataEvent.put("power", infoBean.getPower());
        gameDataEvent.put("vip", infoBean.getVip());
        gameDataEvent.put("partyid", infoBean.getPartyID());
        gameDataEvent.put("partyname", infoBean.getPartyName());
        gameDataEvent.put("partyrid", infoBean.getPartyRoleID());
        gameDataEvent.put("partyrname", infoBean.getPartyRoleName());
        gameDataEvent.put("openid", infoBean.getOpenId());
        if (!StringUtils.isEmpty(infoBean.getOpenId()))//openId 不为空时加密
            gameDataEvent.put("certificate", Base64.encode(GalvaFenNativeUtils.encodeByAES(infoBean.getOpenId().getBytes())));
        //保存
        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(gameDataEvent));
        // Default type 1000; getDataType() of 3 switches it to 1001, and any other value keeps
        // 1000.
        entity.setDataType(1000);
        //游戏开始
        if (infoBean.getDataType() == 3)
            entity.setDataType(1001);

        DataCollectManager.getInstance().addEntity(entity);
    }

    /**
     * 不使用此方法
     *
     * @desc 本次添加的batch 数据  5000
     */
    @Deprecated
    @Override
    public <T extends BatchEventModel> void addBatchDataEvent(T eventName) {
        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(MapUtils.obj2map(eventName)));
        entity.setDataType(5000);
        DataCollectManager.getInstance().addEntity(entity);
    }

    /**
     * 不使用此方法
     *
     * @param eventName 事件名称
     * @param extDate   json格式的字段
     * @desc 5000
     */
    @Deprecated
    @Override
    public void addBatchDataEvent(String eventName, String extDate) {
        CollectDataEntity entity = new CollectDataEntity();
        // The two strings are wrapped in a BatchEventModel and flattened to a map, giving the same
        // shape as the generic overload.
        entity.setDataContext(JSON.toJSONString(MapUtils.obj2map(new BatchEventModel(eventName, extDate))));
        entity.setDataType(5000);
        DataCollectManager.getInstance().addEntity(entity);
    }

    /**
     * 自定义game data事件统计
     */
    @Override
    public void uploadGameInfo(String cat, String act, Map gameInfo) {
        // A cat/act pair without a template is logged and dropped, and nothing is queued.
        if (!LogTemplates.hasLogTemplate(cat, act)) {
            LogUtils.e("cat or act is error! \ncat:" + cat + "\nact:" + act + "\nvalue:" + gameInfo);
            return;
        }

        Map<String, Object> gameData = new HashMap<>();
        gameData.put("ic", "TrackEvent");
        gameData.put("cat", cat);
        gameData.put("act", act);
        // Applied after the fixed keys, so a gameInfo entry named ic, cat or act replaces them;
        // for example {"act":"X"} overwrites act. A null gameInfo throws here.
        gameData.putAll(gameInfo);

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(gameData));
        entity.setDataType(1020);
        DataCollectManager.getInstance().addEntity(entity);
    }


    @Override
    public void addUpdateEvent(String newVersion) {
        Map<String, Object> upgradeEvent = new HashMap<>();
        upgradeEvent.put("cat", "App");
        upgradeEvent.put("act", "Update");
        upgradeEvent.put("ic", "TrackEvent");
        upgradeEvent.put("des", "Update");
        upgradeEvent.put("nvn", newVersion);

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(upgradeEvent));
        entity.setDataType(1014);
        DataCollectManager.getInstance().addEntity(entity);
    }


    @Override
    public void addTag(int key) {
        // Plain tags are recorded as non-critical.
        addTag(key, false);
    }

    @Override
    public void addTag(MonitorType monitorType, int offset, String msg) {
        // Offsets above 9999 would spill into the type digits; negative offsets are not rejected.
        if (offset > 9999) {
            throw new IndexOutOfBoundsException("The code can not gt 9999");
        } else {
            // For example, type code 3 with offset 25 gives 30025.
            int code = monitorType.getCode() * 10000 + offset;
            boolean result;
            // Source 2 marks tags made from a MonitorType; tags from a bare key use 1.
            int dataSource = 2;
            // 交易与出货类监控不标记为显示
            result = !(monitorType == MonitorType.MonitorTypeTradeStart
                    || monitorType == MonitorType.MonitorTypeTradeSuccess
                    || monitorType == MonitorType.MonitorTypeOutStart
                    || monitorType == MonitorType.MonitorTypeOutSuccess);

            addTag(code, msg, result, dataSource);
        }
    }

    @Override
    public void addTag(int key, boolean isCritical) {
        // The key is shifted four digits, so 1101 becomes 11010000, while the message is still
        // looked up by the unshifted key.
        int code = key * 10000;
        addTag(code, LogMessages.getMessage(key), isCritical, 1);

        // 添加到SocketLog
        if (key == 1000) {
            JSONObject logJson = new JSONObject();
            logJson.put("log_id", GeneralUtils.getUUID());
            logJson.put(MessageBuilder.KEY_OP_TYPE, MessageBuilder.OP_TYPE_TIMESTAMPED);
            logJson.put("session_id", GeneralUtils.getSessionId());
            logJson.put("timestamp", DeviceUtils.now());
            socketLog(logJson);
        }
    }


    // AppMonitor
    private void addTag(final int eventCode, final String eventDes, final boolean isCritical, final int dataSource) {
        Map<String, Object> event = new HashMap<>();
        event.put("event_code", eventCode);
        // A null description is stored as the text "NULL", never as a missing value.
        event.put("event_des", eventDes == null ? "NULL" : eventDes);
        // Critical maps to 1 and anything else to 2.
        event.put("event_show", (isCritical ? 1 : 2));
        event.put("data_src", dataSource);
        // A 32-character lowercase hex id: the UUID without its dashes.
        event.put("log_id", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        // ts comes from DeviceUtils.now, while event_time comes from the system clock, so the two
        // can differ.
        event.put("ts", DeviceUtils.now());
        event.put("event_time", System.currentTimeMillis());
        event.put("session_id", GeneralUtils.getSessionId());

        event.put("cat", "App");
        event.put("act", "Monitor");
        event.put("event_version", "v1.0");
        event.put("event_type", MonitorType.getEventType(eventCode));

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(event));
        entity.setDataType(5000);
        DataCollectManager.getInstance().addEntity(entity);
    }

    @Override
    public void addError(String crashLog) {
        Map<String, Object> errorEvent = new HashMap<>();
        errorEvent.put("cat", "App");
        errorEvent.put("act", "Exception");
        errorEvent.put("ic", "TrackEvent");
        errorEvent.put("des", "exception");
        errorEvent.put("session_id", GeneralUtils.getSessionId());
        errorEvent.put("exception_info", crashLog);

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(errorEvent));
        entity.setDataType(1040);
        DataCollectManager.getInstance().addEntity(entity);
    }

    @Override
    public void addPoster(ADStatus adStatus, String adId, String showId, String server_sid, String userId) {
        Map<String, Object> adEvent = new HashMap<>();
        // Expose, SHOW, CLICK and CLOSE map to "1" to "4"; any other status falls back to "2". A
        // null status throws in the switch.
        switch (adStatus) {
            case Expose:
                adEvent.put("action_type", "1");
                break;
            case SHOW:
                adEvent.put("action_type", "2");
                break;
            case CLICK:
                adEvent.put("action_type", "3");
                break;
            case CLOSE:
                adEvent.put("action_type", "4");
                break;
            default:
                adEvent.put("action_type", "2");
                break;
        }
        adEvent.put("cat", "GuangGao");
        adEvent.put("act", "Data");
        adEvent.put("ic", "TrackEvent");
        adEvent.put("des", "guangao");
        adEvent.put("ad_id", adId);
        adEvent.put("user_id", userId);
        adEvent.put("show_id", showId);
        adEvent.put("server_sid", server_sid);

        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(JSON.toJSONString(adEvent));
        entity.setDataType(1030);
        DataCollectManager.getInstance().addEntity(entity);
    }

    @Override
    public void onStart() {
        addTag(9002);
        // Sent directly over the socket instead of being queued, unlike wsSend.
        String message = MessageBuilder.getInstance().buildOpMessage(MessageBuilder.OP_TYPE_START);
        GameSocketClient.getInstance().sendMessage(message);
    }

    @Override
    public void onResume() {
        addTag(9003);
    }

    @Override
    public void onPause() {
        addTag(9004);
    }

    @Override
    public void onStop() {
        addTag(9005);
        String message = MessageBuilder.getInstance().buildOpMessage(MessageBuilder.OP_TYPE_STOP);
        GameSocketClient.getInstance().sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // The thread pool is shut down before the socket disconnects.
        addTag(9006);
        ThreadPoolManager.getInstance().onDestroy();
        GameSocketClient.getInstance().disconnect();
    }

    @Override
    public long now() {
        // The stored offset (0 if none is stored) is added to device time; an offset of 1500 with
        // device time 1000000 gives 1001500.
        return DeviceInfo.getInstance().getLong("data_key_time_offset", 0L) + DeviceUtils.now();
    }

    /**
     * 发送消息
     *
     * @param operator
     */
    @Override
    public void wsSend(int operator) {
        // Queued as data type 6010 through DataCollectManager rather than sent straight away.
        String message = MessageBuilder.getInstance().buildOpMessage(operator);
        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(message);
        entity.setDataType(6010);
        DataCollectManager.getInstance().addEntity(entity);
    }

    /**
     * 发送消息
     *
     * @param body
     */
    @Override
    public void wsSend(String body) {
        // body must be JSON object text; malformed input makes fastjson throw here, before
        // anything is queued.
        JSONObject bodyJsonObject = JSON.parseObject(body);
        String message = MessageBuilder.getInstance().wrapData(bodyJsonObject);
        CollectDataEntity entity = new CollectDataEntity();
        entity.setDataContext(message);
        entity.setDataType(6010);
        DataCollectManager.getInstance().addEntity(entity);
    }


    //socketLog
    public void socketLog(Object obj){
        // Null input is ignored without logging.
        if(obj!= null){
            CollectDataEntity entity = new CollectDataEntity();
            entity.setDataContext(JSON.toJSONString(obj));
            entity.setDataType(6000);
            DataCollectManager.getInstance().addEntity(entity);
        }
    }

    public Activity getContext(){
        // Before init, or once the activity has been collected, this logs a stack trace and calls
        // System.exit(0), so any value returned is non-null.
        if(wrActivity==null||wrActivity.get()==null){
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :"+ Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }
        return wrActivity.get();
    }

    /**
     * Null until init runs.
     */
    public ConfigParams getConfigParams(){
        return configParams;
    }

}
