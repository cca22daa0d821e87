/*
 * Builds JSON socket messages. These are a base object carrying the current timestamp, and
 * envelopes with type 200 whose "data" field holds the inner JSON serialized as a string, not as a
 * nested object.
 */
package com.galvafen.gamedata.socket;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.sdk.common.utils.GeneralUtils;

public class MessageBuilder {

    public MessageBuilder() {
        settings = DeviceInfo.getInstance();
    }

    /**
     * This is a lazily created shared instance, but the constructor is public, so other instances
     * can still be made.
     */
    public static synchronized MessageBuilder getInstance() {
        if (instance == null)
            instance = new MessageBuilder();
        return instance;
    }

    public JSONObject createBaseJson() {
        JSONObject result = new JSONObject();
        result.put(KEY_TIMESTAMP, GalvaFenGameData.getInstance().now());
        return result;
    }

    public String wrapData(JSONObject message) {
        JSONObject result = new JSONObject();
        // The inner message is stored as a JSON string inside the outer object.
        result.put("data", message.toJSONString());
        result.put("type", 200);
        return result.toString();
    }

    public String buildOpMessage(int opType) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        data.put(KEY_OP_TYPE, opType);
        // Each operation message gets a new id from GeneralUtils.getUUID.
        data.put(KEY_LOG_ID, GeneralUtils.getUUID());
        result.put("data", data.toJSONString());
        result.put("type", 200);
        return result.toString();
    }

    /**
     * SupplyJob replaces the timestamp of any stored record whose op_type equals
     * OP_TYPE_TIMESTAMPED.
     */
    public static final int OP_TYPE_TIMESTAMPED = 10000;
    public static final int OP_TYPE_STOP = 20000;
    public static final int OP_TYPE_START = 30000;

    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_OP_TYPE = "op_type";
    public static final String KEY_LOG_ID = "log_id";

    private static MessageBuilder instance;
    private DeviceInfo settings;

}
