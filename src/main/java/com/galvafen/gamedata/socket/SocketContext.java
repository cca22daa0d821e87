/*
 * Holds a reference to one GameSocketClient and the session-id key name.
 */
package com.galvafen.gamedata.socket;

class SocketContext {
    final GameSocketClient client;

    SocketContext(GameSocketClient client) {
        this.client = client;
    }

    public static final String KEY_SESSION_ID = "session_id";
}
