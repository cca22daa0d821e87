package com.galvafen.gamedata.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.SocketListener;
import com.galvafen.sdk.common.utils.GeneralUtils;

/**
 * The instance is created eagerly, and its listener is attached to the socket manager once it is
 * initialised.
 */
public class GameSocketClient {

    GameSocketClient() {
        // When the manager already exists, the listener is attached at once.
        if (SocketClientManager.get().getWsManager() == null) {
            SocketClientManager.get().addSocketInitListener(new GameSocketInitListener(this));
        } else {
            new GameSocketInitListener(this).initComplete();
        }
    }

    public static GameSocketClient getInstance() {
        return instance;
    }

    public void sendMessage(String payload) {
        // When the send fails, the message is not lost but is logged through GalvaFenGameData
        // instead.
        boolean result = SocketClientManager.get().send(payload);
        if (!result) {
            // fall back to logging the message when the socket could not send it
            JSONObject message = MessageBuilder.getInstance().createBaseJson();
            // Assumes the payload was built by MessageBuilder, with data as a JSON string that
            // parses to an object.
            JSONObject data = JSON.parseObject(payload).getJSONObject("data");
            data.put(KEY_SESSION_ID, GeneralUtils.getSessionId());
            // Copied data fields override the base timestamp when they carry one.
            message.putAll(data);
            GalvaFenGameData.getInstance().socketLog(message);
        }
    }

    public void sendHeartbeat() {
        JSONObject message = new JSONObject();
        message.put("type", 0);
        SocketClientManager.get().send(message.toJSONString());
    }

    public void disconnect() {
        if (SocketClientManager.get().isConnect()) {
            SocketClientManager.get().disconnection();
        }
    }

    private static final String KEY_SESSION_ID = "session_id";

    private static GameSocketClient instance = new GameSocketClient();
    SocketListener listener = new GameSocketListener(this);
}
