/*
 * Once the socket manager finishes setup, this attaches the client's listener. It also starts the
 * heartbeat right away if the socket is already connected, because GameSocketListener starts it
 * only in onConnected.
 */
package com.galvafen.gamedata.socket;

import com.galvafen.sdk.common.socket.SocketClientManager;

class GameSocketInitListener implements SocketClientManager.SocketInitListener {
    final GameSocketClient client;
    GameSocketInitListener(GameSocketClient client) {
        this.client = client;
    }

    @Override
    public void initComplete() {
        SocketClientManager.get().getWsManager().addListener(client.listener);
        if (SocketClientManager.get().isConnect()) {
            HeartbeatScheduler.getInstance().start();
        }
    }
}
