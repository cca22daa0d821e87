/*
 * Wraps one Java-WebSocket client built from a WebSocketSetting and forwards each of its callbacks
 * to every added listener, always passing null as the data argument. After any close it schedules
 * client.reconnect() on a scheduler thread that all managers share. It does not schedule one if
 * disconnect() has run or the reconnect interval is zero or less. connect() starts the first
 * attempt.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.socket.response.ErrorResponse;
import com.galvafen.sdk.common.socket.util.LogUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 一条 WebSocket 长连接：分发连接事件和消息，断开后按配置的间隔重连
 */
public class WebSocketManager {

    private static final String TAG = "galvafen_socket";
    private static final ScheduledExecutorService RECONNECT = Executors.newSingleThreadScheduledExecutor();

    private final WebSocketSetting setting;
    /**
     * Copy-on-write, so the client's callback thread can iterate while addListener runs on another
     * thread without a ConcurrentModificationException.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final WebSocketClient client;
    /**
     * Set by disconnect(); volatile because the scheduler thread reads it before it reconnects.
     */
    private volatile boolean stopped;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        this.client = new WebSocketClient(URI.create(setting.getConnectUrl()), new Draft_6455(),
                setting.getHttpHeaders(), setting.getConnectTimeout()) {
            // Records whether onOpen has run since the last close, so onClose can tell a dropped
            // connection from a failed attempt.
            private boolean opened;

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                for (SocketListener listener : listeners) {
                    listener.onConnected();
                }
            }

            @Override
            public void onMessage(String message) {
                for (SocketListener listener : listeners) {
                    listener.onMessage(message, null);
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                for (SocketListener listener : listeners) {
                    listener.onMessage(bytes, null);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtil.d(TAG, "close " + code + " " + reason);
                for (SocketListener listener : listeners) {
                    if (opened) {
                        listener.onDisconnect();
                    } else {
                        // For example, code 1002 with reason "x" gives an IOException whose
                        // message is "1002 x".
                        listener.onConnectFailed(new IOException(code + " " + reason));
                    }
                }
                // Reset so that the next attempt counts as failed until it opens again.
                opened = false;
                scheduleReconnect();
            }

            @Override
            public void onError(Exception ex) {
                LogUtil.d(TAG, "error " + ex);
            }
        };
    }

    public void addListener(SocketListener listener) {
        listeners.add(listener);
    }

    void connect() {
        client.connect();
    }

    private void scheduleReconnect() {
        // A reconnect frequency of 0 or less turns reconnecting off, and stopped blocks scheduling
        // after disconnect().
        if (stopped || setting.getReconnectFrequency() <= 0) {
            return;
        }
        RECONNECT.schedule(new Runnable() {
            @Override
            public void run() {
                // Checked again because disconnect() may run during the delay.
                if (!stopped) {
                    client.reconnect();
                }
            }
        }, setting.getReconnectFrequency(), TimeUnit.MILLISECONDS);
    }

    /**
     * Returns true only if the open client accepted the text; a client exception is logged and
     * then falls through to the same "not connected" report.
     */
    boolean send(String text) {
        if (isConnect()) {
            try {
                client.send(text);
                return true;
            } catch (Exception e) {
                LogUtil.d(TAG, "send fail " + e);
            }
        }
        for (SocketListener listener : listeners) {
            listener.onSendDataError(new ErrorResponse("not connected", text));
        }
        return false;
    }

    boolean isConnect() {
        return client.isOpen();
    }

    void disconnect() {
        stopped = true;
        client.close();
    }
}
