/*
 * Singleton that creates one WebSocketManager on the first init call and ignores every later call.
 * It connects only when level is above 0. Listeners registered before init are notified at that
 * point and then cleared. Before init, send and isConnect return false and disconnection does
 * nothing.
 */
package com.galvafen.sdk.common.socket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 的 WebSocket 连接管理；level 为 0 时不建立连接
 */
public class SocketClientManager {

    private static final SocketClientManager instance = new SocketClientManager();
    private final List<SocketInitListener> initListeners = new CopyOnWriteArrayList<>();
    /**
     * Declared volatile so that readers outside the synchronized init see the manager once it is
     * set.
     */
    private volatile WebSocketManager wsManager;

    public static SocketClientManager get() {
        return instance;
    }

    public WebSocketManager getWsManager() {
        return wsManager;
    }

    public synchronized void init(int level, WebSocketSetting setting) {
        // Later calls return at once, even when they pass a different level or setting.
        if (wsManager != null) {
            return;
        }
        wsManager = new WebSocketManager(setting);
        if (level > 0) {
            wsManager.connect();
        }
        // A listener added after init is stored but never called, because init does not run again.
        for (SocketInitListener listener : initListeners) {
            listener.initComplete();
        }
        initListeners.clear();
    }

    public void addSocketInitListener(SocketInitListener listener) {
        initListeners.add(listener);
    }

    public boolean send(String text) {
        return wsManager != null && wsManager.send(text);
    }

    public boolean isConnect() {
        return wsManager != null && wsManager.isConnect();
    }

    public void disconnection() {
        if (wsManager != null) {
            wsManager.disconnect();
        }
    }

    public interface SocketInitListener {
        void initComplete();
    }
}
